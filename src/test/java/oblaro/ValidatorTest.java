/*
 * Checks the validator two ways: first by running its command-line entry on a file, then by
 * reading back the printed result and the text report written beside that file. It also checks the
 * declaration data kept after an in-memory validation. _dir, valideaza, _raport and _validator are
 * inherited from Declaratii.
 */
package oblaro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import dec.Info;

import org.junit.jupiter.api.Test;

class ValidatorTest extends Declaratii
{
  @Test
  void mainScrieRaportulSiRezultatul() throws Exception
  {
    Path fisier = _dir.resolve("decl.xml");
    Files.writeString(fisier, VersiuniTest.V6);

    // The real stdout is restored in finally, so a failing main does not leave later tests
    // printing into the buffer.
    PrintStream out = System.out;
    ByteArrayOutputStream iesire = new ByteArrayOutputStream();
    System.setOut(new PrintStream(iesire));
    try
    {
      Validator.main(new String[]{ fisier.toString() });
    }
    finally
    {
      System.setOut(out);
    }

    assertEquals("rezultat prelucrare: 0", iesire.toString().trim());
    // The report path is the full input name plus .txt, so decl.xml gives decl.xml.txt.
    assertTrue(Files.readString(Path.of(fisier + ".txt")).contains("erori: 0, avertismente: 0"));
  }

  @Test
  void infoPastreazaDateleDeclaratiei()
  {
    assertEquals(0, valideaza(VersiuniTest.V1), _raport);

    Info info = _validator.getInfo();
    assertEquals("18547290", info._cif);
    assertEquals("3", info._luna);
    assertEquals("2017", info._an);
    assertEquals("300", info._sumaControl);
    // Obligation codes come back as the code plus a display name, and the expected names are taken
    // from the v0 status table.
    assertArrayEquals(new String[]{ "604 - " + nume(604), "605 - " + nume(605) }, (String[])info.getValue("cod_oblig"));
  }

  static String nume(int cod)
  {
    // Linear scan where the first matching row wins; with no match it returns null, and the
    // expected label would then read "604 - null".
    for (Parameters.StatusTable rand : new oblaro.parameters.Parameters_v0()._statusTable)
      if (rand._codOblig == cod)
        return rand._name;
    return null;
  }
}
