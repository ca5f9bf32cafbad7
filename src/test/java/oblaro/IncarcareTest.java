/*
 * Loads declarations of each version into the loader database. A connection is opened before each
 * test and closed after it. With _conexiune set, valideaza passes the connection on, so
 * parseDocument also writes the declaration. The tests then read back the d100_loader rows of the
 * declaration that declaratie_curenta returns.
 */
package oblaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loading a declaration into the loader database, the stand-in that stubs/start-loader-db.sh
 * starts on localhost (port D100_PG_PORT, 55432 by default).
 */
class IncarcareTest extends Declaratii
{
  @BeforeEach
  void conecteaza() throws SQLException
  {
    String port = System.getenv().getOrDefault("D100_PG_PORT", "55432");
    _conexiune = DriverManager.getConnection("jdbc:postgresql://localhost:" + port + "/postgres", "postgres", "");
  }

  @AfterEach
  void inchide() throws SQLException
  {
    // The validator never closes the connection it is given; each test closes its own.
    _conexiune.close();
  }

  /**
   * The rows of the declaration loaded last, each as its columns joined by spaces.
   */
  List<String> randuri(String tabela, String coloane) throws SQLException
  {
    // The declaratie table is matched on its own id, and the child tables on declaratie_id.
    String filtru = tabela.equals("declaratie") ? "id" : "declaratie_id";
    List<String> randuri = new ArrayList<String>();
    // concat_ws joins each row's columns with single spaces, and ordering by id gives the rows in
    // the order of their ids.
    try (PreparedStatement ps = _conexiune.prepareStatement("select concat_ws(' ', " + coloane + ") from d100_loader." + tabela
                                                            + " where " + filtru + " = d100_loader.declaratie_curenta() order by id"))
    {
      ResultSet rs = ps.executeQuery();
      while (rs.next())
        randuri.add(rs.getString(1));
    }
    return randuri;
  }

  /**
   * Expects zero errors, one declaratie row with the given period, cui 18547290, total 300 and
   * nr_erori 0, and obligations 604 and 605 with sums 100 and 50 at the given due date.
   */
  void incarca(String xml, String declaratie, String scadenta) throws SQLException
  {
    assertEquals(0, valideaza(xml), _raport);
    assertEquals(List.of(declaratie + " 18547290 300 0"), randuri("declaratie", "luna, an, cui, totalPlata_A, nr_erori"));
    assertEquals(List.of("604 " + scadenta + " 100 100", "605 " + scadenta + " 50 50"),
                 randuri("obligatie", "cod_oblig, scadenta, suma_dat, suma_plata"));
  }

  @Test
  void v0() throws SQLException
  {
    incarca(VersiuniTest.V0, "3 2012", "25.04.2012");
  }

  @Test
  void v1() throws SQLException
  {
    incarca(VersiuniTest.V1, "3 2017", "25.04.2017");
  }

  @Test
  void v2() throws SQLException
  {
    // For 4/2020 the due date is 25.05.2020, the 25th of the month after the period.
    incarca(VersiuniTest.V2, "4 2020", "25.05.2020");
  }

  @Test
  void v3CuDistrib() throws SQLException
  {
    // The two decimal places in 500.00 and 1000.00 are how these columns come back as text.
    assertEquals(0, valideaza(VersiuniTest.V3), _raport);
    assertEquals(List.of("7 2020 2200 500.00 0"), randuri("declaratie", "luna, an, totalPlata_A, suma_distrib, nr_erori"));
    assertEquals(List.of("604 100", "620 1000"), randuri("obligatie", "cod_oblig, suma_plata"));
    assertEquals(List.of("40 Sector 1 4267117 1000.00 500.00"), randuri("distrib", "cod_judet, den_uat, cif_uat, total_impozit, cota"));
  }

  @Test
  void v5() throws SQLException
  {
    incarca(VersiuniTest.V5, "3 2021", "25.04.2021");
  }

  @Test
  void v6() throws SQLException
  {
    incarca(VersiuniTest.V6, "3 2023", "25.04.2023");
  }

  @Test
  void validariFinaleRespingCodulDublat() throws SQLException
  {
    // valideaza runs finalizareDocument before endDeclaratie. Because of that order, the R15 error
    // from the final checks is already counted in the nr_erori stored for the declaration.
    int erori = valideaza(VersiuniTest.V6.replace("cod_oblig=\"605\"", "cod_oblig=\"604\""));
    assertTrue(_raport.contains("E: validariFinale: R15: nu se accepta mai multe declaratii cu cod_oblig = 604"), _raport);
    assertEquals(List.of(Integer.toString(erori)), randuri("declaratie", "nr_erori"));
  }

  @Test
  void conexiuneaInchisaEsteEroareCritica() throws SQLException
  {
    // Only the second pass uses the connection. Its connectDB reports the driver's message under
    // conexiune, and valideaza returns 1 without parsing.
    _conexiune.close();
    assertEquals(1, valideaza(VersiuniTest.V6));
    assertTrue(_raport.contains("E: conexiune: This connection has been closed."), _raport);
  }
}
