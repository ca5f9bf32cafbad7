package oblaro;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;

/**
 * Builds D100 declarations for the tests and runs them through the program's own start.
 */
abstract class Declaratii
{
  static final String NS_V1 = "mfp:anaf:dgti:d100:declaratie:v1";
  static final String NS_V2 = "mfp:anaf:dgti:d100:declaratie:v2";

  /**
   * One temporary directory for the whole run, with a file of its own for each document.
   */
  static Path _dir;

  Validator _validator = new Validator();
  String _raport;

  // with a connection the declaration is also loaded into the loader database
  Connection _conexiune;

  static
  {
    try
    {
      _dir = Files.createTempDirectory("d100");
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The declarant's data are fixed; atribute holds the rest of the root's attributes.
   */
  static String declaratie(String ns, int luna, int an, String atribute, String... elemente)
  {
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
         + "<declaratie100 xmlns=\"" + ns + "\" luna=\"" + luna + "\" an=\"" + an + "\" " + atribute
         + " nume_declar=\"Popescu\" prenume_declar=\"Ion\" functie_declar=\"administrator\""
         + " cui=\"18547290\" den=\"Exemplu SRL\" adresa=\"Str. Lunga 1, Bucuresti\">\n"
         + String.join("\n", elemente) + "\n</declaratie100>\n";
  }

  /**
   * nr_evid is computed from the code, the period, the due date and the fixed bit (tip_oblig 1 in
   * v0, 0 from v1 on).
   */
  static String obligatie(String cod, int luna, int an, String scadenta, int bit, String atribute)
  {
    // Worked example: for 710, 3, 2012, 25.04.2012 and bit 1 the digits are 107100103122504121000.
    // Their sum, 31, is appended, giving 10710010312250412100031. A sum under 10 is padded to two
    // digits.
    String nrEvid = "10" + cod + "01" + (luna < 10 ? "0" : "") + luna + Integer.toString(an).substring(2)
                  + scadenta.substring(0, 2) + scadenta.substring(3, 5) + scadenta.substring(8) + bit + "000";
    int suma = 0;
    for (char c : nrEvid.toCharArray())
      suma += c - '0';
    nrEvid += (suma < 10 ? "0" : "") + suma;

    return "  <obligatie cod_oblig=\"" + cod + "\" scadenta=\"" + scadenta + "\" nr_evid=\"" + nrEvid + "\" "
         + atribute + "/>";
  }

  int valideaza(String xml)
  {
    try
    {
      Path fisier = Files.createTempFile(_dir, "decl", ".xml");
      Files.writeString(fisier, xml);
      // The report is written next to the document and read back for the assertions.
      int rezultat = _validator.parseDocument(fisier.toString(), fisier + ".txt", _conexiune);
      _raport = Files.readString(Path.of(fisier + ".txt"), StandardCharsets.UTF_8);
      return rezultat;
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
