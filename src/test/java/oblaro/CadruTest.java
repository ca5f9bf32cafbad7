/*
 * Checks the rules that every rule set shares, using one small v0 declaration. Each test writes a
 * document through valideaza and asserts on two things: the count of critical errors that comes
 * back, and the report lines kept in _raport. The cases cover tag order and counts, the root's
 * namespace, broken XML, a missing file, attribute checks, the CIF control digit, the prefix of
 * deferred errors and how the period picks the version row.
 */
package oblaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The framework's rules that every rule set rests on, through a v0 declaration.
 */
class CadruTest extends Declaratii
{
  /**
   * One obligation for 3/2012 with the fixed bit 1 and sums of 100; obligatie builds its nr_evid
   * from these values.
   */
  static final String OBLIGATIE = obligatie("710", 3, 2012, "25.04.2012", 1,
                                            "tip_oblig=\"1\" cod_bugetar=\"20470101\" suma_dat=\"100\" suma_plata=\"100\"");

  static String v0(String atribute, String... elemente)
  {
    return declaratie(NS_V1, 3, 2012, "totalPlata_A=\"200\" " + atribute, elemente);
  }

  @Test
  void precedentaSiAparitiile()
  {
    // Puts a second obligatie inside the first, so an obligatie would start right after an
    // obligatie started; the table has no such pair, and parsing stops after this one error.
    String imbricata = OBLIGATIE.replace("/>", "><obligatie/></obligatie>");
    assertEquals(1, valideaza(v0("", imbricata)));
    assertTrue(_raport.contains("E: structura: elementul obligatie nu este permis in aceasta pozitie"), _raport);

    // distrib is not in v0's tag table, so the start handler finds no tag and stops.
    assertEquals(1, valideaza(v0("", OBLIGATIE, "<distrib/>")));
    assertTrue(_raport.contains("elementul distrib nu este cunoscut"), _raport);

    // a declaration with no obligatie ends right after it starts, a pair the table lacks
    assertEquals(1, valideaza(v0("")));
    assertTrue(_raport.contains("sfarsitul elementului declaratie100 nu este permis"), _raport);

    // the 1301st obligatie stops the parse before its slot is used
    assertTrue(valideaza(v0("", OBLIGATIE.repeat(1301))) > 0);
    assertTrue(_raport.contains("elementul obligatie apare de mai mult de 1300 ori"), _raport);

    // Only the second pass reports the namespace, because the extraction pass runs with
    // _extractValuesFlag 1.
    assertEquals(1, valideaza(v0("", OBLIGATIE).replace(NS_V1, NS_V2)));
    assertTrue(_raport.contains("trebuie sa aiba namespace-ul " + NS_V1), _raport);

    // Without the closing tag the SAX parser fails, and the failure is reported under the code
    // xml.
    assertEquals(1, valideaza(v0("", OBLIGATIE).replace("</declaratie100>", "")));
    assertTrue(_raport.contains("E: xml: "), _raport);

    // In both passes the missing file ends up in the prelucrare catch. Luna stays null, so the
    // version falls to the last row, and the single error comes from the second pass.
    assertEquals(1, _validator.parseDocument(_dir.resolve("lipsa.xml").toString(), _dir.resolve("lipsa.txt").toString()));
  }

  @Test
  void atributeObligatoriiInvalideSiNecunoscute()
  {
    // Three separate checks fail: cui is required, mail does not match the e-mail pattern, and
    // finalizeAttribCheck reports foo because no read took it.
    String xml = v0("mail=\"nu-i adresa\" foo=\"1\"", OBLIGATIE).replace("cui=\"18547290\" ", "");
    assertEquals(3, valideaza(xml), _raport);
    assertTrue(_raport.contains("E: atribut: atributul cui este obligatoriu"), _raport);
    assertTrue(_raport.contains("E: atribut: atributul mail nu este o adresa de e-mail valida"), _raport);
    assertTrue(_raport.contains("E: atribut: atributul foo nu este permis"), _raport);

    // an invalid d_succ leaves _d_succ_ok false, so R2d is not added on top of it
    assertEquals(1, valideaza(v0("d_succ=\"2\"", OBLIGATIE)), _raport);
    assertTrue(_raport.contains("atributul d_succ trebuie sa fie un numar intreg intre 0 si 1"), _raport);
  }

  @Test
  void cifraDeControlACif()
  {
    // For 1000050 the digits 100005 meet the key's last six digits 217532, which gives 2 + 5*2 =
    // 12. Then 12*10 % 11 = 10, and 10 counts as 0, which matches the control digit 0.
    assertEquals(0, valideaza(v0("", OBLIGATIE).replace("18547290", "1000050")), _raport);
    // 18547290 passes with control digit 0, so ending the code in 1 fails.
    assertEquals(1, valideaza(v0("", OBLIGATIE).replace("18547290", "18547291")));
    assertTrue(_raport.contains("atributul cui nu este un cod de identificare fiscala valid"), _raport);
    // A single digit fails the 2-to-10-digit pattern before any sum is made.
    assertEquals(1, valideaza(v0("", OBLIGATIE).replace("18547290", "1")));
  }

  @Test
  void prefixulErorilorAmanate()
  {
    // Both attribute errors are held until the element's identifying values are known, and are
    // then reported with the prefix built from the deferred-error mask.
    String xml = v0("", OBLIGATIE.replace("cod_oblig=\"710\"", "cod_oblig=\"999\"").replace("tip_oblig=\"1\"", "tip_oblig=\"3\""));
    valideaza(xml.replace("totalPlata_A=\"200\"", "totalPlata_A=\"201\""));
    assertTrue(_raport.contains("E: atribut: cod_oblig=999 scadenta=25.04.2012: atributul cod_oblig are o valoare nepermisa (999)"), _raport);
    assertTrue(_raport.contains("E: atribut: cod_oblig=999 scadenta=25.04.2012: atributul tip_oblig trebuie"), _raport);
    // after the element's own checks the prefix is gone
    assertTrue(_raport.contains("E: R11b: totalPlata_A (201)"), _raport);
  }

  @Test
  void versiuneaDeOParteSiDeAltaAInceputului()
  {
    // A month that is not a number sends alegeVersiunea to the last row. 1/2010 comes before every
    // row's start, so it takes the first row. The other pairs sit on either side of a row's start.
    String[][] cazuri = {
      { "luna=\"2\" an=\"2020\"", "J2.9.1" }, { "luna=\"3\" an=\"2020\"", "J4.0.1" },
      { "luna=\"11\" an=\"2021\"", "J7.1.0" }, { "luna=\"12\" an=\"2021\"", "J15.0.0" },
      { "luna=\"1\" an=\"2010\"", "J2.0.7" }, { "luna=\"x\" an=\"2010\"", "J15.0.0" } };

    for (String[] caz : cazuri)
    {
      valideaza(v0("", OBLIGATIE).replace("luna=\"3\" an=\"2012\"", caz[0]));
      assertTrue(_raport.contains("versiunea: " + caz[1] + " din "), caz[0] + "\n" + _raport);
    }
  }
}
