/*
 * For each rule-set version, builds a small declaration that must validate with no errors, then
 * breaks one field and expects an error for a named rule. Fixtures are assembled from declaratie
 * and obligatie in the Declaratii base. verifica runs the clean check, the version check and the
 * broken check in that order. Other tests pin edge cases: a code valid in one month, a due date,
 * decimal distribution amounts, an optional flag and a leap-year due date.
 */
package oblaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * One valid declaration of two obligations per rule set, and one rule broken on purpose.
 */
class VersiuniTest extends Declaratii
{
  /**
   * Most fixtures splice this text into obligation attributes, so any replace fragment containing
   * it must match its exact spacing.
   */
  static final String BUGETAR = "cod_bugetar=\"20470101\" ";

  /**
   * totalPlata_A equals every suma_dat plus suma_plata: 100+100+50+50 = 300; each due date is the
   * 25th of the next month.
   */
  static final String V0 = doua(NS_V1, 3, 2012, "25.04.2012", 1, "tip_oblig=\"1\" ", "totalPlata_A=\"300\"");
  /**
   * From here on NS_V2 is used, bit is 0, no tip_oblig is written and d_anulare appears on the
   * header.
   */
  static final String V1 = doua(NS_V2, 3, 2017, "25.04.2017", 0, "", "d_anulare=\"0\" totalPlata_A=\"300\"");
  static final String V2 = doua(NS_V2, 4, 2020, "25.05.2020", 0, "", "d_anulare=\"0\" totalPlata_A=\"300\"");
  /**
   * Same shape as V2, but October is expected to report J5.0.0 rather than J4.0.1.
   */
  static final String V2_TOAMNA = doua(NS_V2, 10, 2020, "25.11.2020", 0, "", "d_anulare=\"0\" totalPlata_A=\"300\"");
  /**
   * Total 2200 is 100+100+1000+1000; the distrib cota 500.00 equals suma_distrib.
   */
  static final String V3 = declaratie(NS_V2, 7, 2020, "d_anulare=\"0\" totalPlata_A=\"2200\" suma_distrib=\"500.00\"",
      obligatie("604", 7, 2020, "25.08.2020", 0, BUGETAR + "suma_dat=\"100\" suma_plata=\"100\""),
      obligatie("620", 7, 2020, "25.08.2020", 0, "cod_bugetar=\"20030118\" suma_dat=\"1000\" suma_plata=\"1000\""),
      "  <distrib cod_judet=\"40\" den_uat=\"Sector 1\" cif_uat=\"4267117\" total_impozit=\"1000.00\" cota=\"500.00\"/>");
  static final String V5 = doua(NS_V2, 3, 2021, "25.04.2021", 0, "", "d_anulare=\"0\" totalPlata_A=\"300\"");
  static final String V6 = doua(NS_V2, 3, 2023, "25.04.2023", 0, "", "d_anulare=\"0\" totalPlata_A=\"300\"");

  /**
   * Obligation 604 carries 100 and 605 carries 50, both with the same period and due date; tip
   * goes before the budget code.
   */
  static String doua(String ns, int luna, int an, String scadenta, int bit, String tip, String atribute)
  {
    return declaratie(ns, luna, an, atribute,
                      obligatie("604", luna, an, scadenta, bit, tip + BUGETAR + "suma_dat=\"100\" suma_plata=\"100\""),
                      obligatie("605", luna, an, scadenta, bit, tip + BUGETAR + "suma_dat=\"50\" suma_plata=\"50\""));
  }

  /**
   * Because the breaking step is a plain text replace, corect must occur in valida; otherwise the
   * third check reruns the valid text and fails.
   */
  void verifica(String valida, String versiune, String regula, String gresit, String corect)
  {
    assertEquals(0, valideaza(valida), _raport);
    assertTrue(_raport.contains("versiunea: " + versiune + " din "), _raport);
    assertTrue(valideaza(valida.replace(corect, gresit)) > 0 && _raport.contains("E: " + regula), _raport);
  }

  @Test
  void v0_2011_11_pana_la_2015_12()
  {
    // The suma_dat="50" fragment occurs only in obligation 605, so only 605 switches to tip_oblig
    // 2.
    verifica(V0, "J2.0.7", "R12", "tip_oblig=\"2\" " + BUGETAR + "suma_dat=\"50\"", "tip_oblig=\"1\" " + BUGETAR + "suma_dat=\"50\"");
  }

  @Test
  void v1_2016_01_pana_la_2020_02()
  {
    verifica(V1, "J2.9.1", "R2b", "d_anulare=\"1\"", "d_anulare=\"0\"");
  }

  @Test
  void v2_2020_03_pana_la_2020_06_si_2020_09_pana_la_2020_11()
  {
    // Adding d_succ=1 must raise R2d under both the spring and autumn rule sets.
    verifica(V2, "J4.0.1", "R2d", "d_anulare=\"0\" d_succ=\"1\"", "d_anulare=\"0\"");
    verifica(V2_TOAMNA, "J5.0.0", "R2d", "d_anulare=\"0\" d_succ=\"1\"", "d_anulare=\"0\"");
  }

  @Test
  void v3_2020_07_pana_la_2020_08_cu_distrib()
  {
    verifica(V3, "J4.2.0", "Rdistrib6", "cota=\"400.00\"", "cota=\"500.00\"");
  }

  @Test
  void v0_codul611ActivIn12_2011()
  {
    String xml = declaratie(NS_V1, 12, 2011, "totalPlata_A=\"200\"",
                            obligatie("611", 12, 2011, "25.01.2012", 1, "tip_oblig=\"1\" " + BUGETAR + "suma_dat=\"100\" suma_plata=\"100\""));
    assertEquals(0, valideaza(xml), _raport);
  }

  @Test
  void v0_scadentaTip8VerificataSiInAfaraLuniiDecembrie()
  {
    String xml = declaratie(NS_V1, 3, 2013, "totalPlata_A=\"200\"",
                            obligatie("105", 3, 2013, "20.04.2013", 1, "tip_oblig=\"1\" " + BUGETAR + "suma_dat=\"100\" suma_plata=\"100\""));
    assertTrue(valideaza(xml) > 0 && _raport.contains("E: R15: "), _raport);
  }

  @Test
  void v1_codul763ActivIn03_2019()
  {
    String xml = declaratie(NS_V2, 3, 2019, "d_anulare=\"0\" totalPlata_A=\"200\"",
                            obligatie("763", 3, 2019, "25.04.2019", 0, "cod_bugetar=\"5503\" suma_dat=\"100\" suma_plata=\"100\""));
    assertEquals(0, valideaza(xml), _raport);
  }

  @Test
  void v3_R11fRotunjesteTotalulCuZecimale()
  {
    // Amounts keep two decimals, while the total 2202 = 100+100+1001+1001 is whole; no error is
    // expected.
    String xml = declaratie(NS_V2, 7, 2020, "d_anulare=\"0\" totalPlata_A=\"2202\" suma_distrib=\"500.25\"",
                            obligatie("604", 7, 2020, "25.08.2020", 0, BUGETAR + "suma_dat=\"100\" suma_plata=\"100\""),
                            obligatie("620", 7, 2020, "25.08.2020", 0, "cod_bugetar=\"20030118\" suma_dat=\"1001\" suma_plata=\"1001\""),
                            "  <distrib cod_judet=\"40\" den_uat=\"Sector 1\" cif_uat=\"4267117\" total_impozit=\"1000.50\" cota=\"500.25\"/>");
    assertEquals(0, valideaza(xml), _raport);
  }

  @Test
  void v5_2020_12_pana_la_2021_11()
  {
    // Renaming 605 to 604 leaves two obligations with the same code.
    verifica(V5, "J7.1.0", "R15", "cod_oblig=\"604\"", "cod_oblig=\"605\"");
  }

  @Test
  void v6_din_2021_12()
  {
    // 40 paid against 50 declared must raise R17.
    verifica(V6, "J15.0.0", "R17", "suma_dat=\"50\" suma_plata=\"40\"", "suma_dat=\"50\" suma_plata=\"50\"");
  }

  @Test
  void v6_dEnergieBifat()
  {
    assertEquals(0, valideaza(V6.replace("d_anulare=\"0\"", "d_anulare=\"0\" d_energie=\"1\"")), _raport);
  }

  @Test
  void v6_codul553ScadentUltimaZiAFebruarieiBisecte()
  {
    String xml = declaratie(NS_V2, 2, 2028, "d_anulare=\"0\" totalPlata_A=\"200\"",
                            obligatie("553", 2, 2028, "29.02.2028", 0, "cod_bugetar=\"20A160114\" suma_dat=\"100\" suma_plata=\"100\""));
    assertEquals(0, valideaza(xml), _raport);
  }
}
