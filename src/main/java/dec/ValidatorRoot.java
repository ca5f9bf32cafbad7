package dec;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of a declaration's program: picks from the version table, by the declaration's period, the
 * rule set and the parameters, validates the document with them and writes the report.
 */
public abstract class ValidatorRoot
{
  private String _numeDeclaratie;

  // randurile tabelei: inceput (yyyy-MM), versiune, implementare, parametri, data lansarii
  private String[][] _versiuni;

  // implementarile si parametrii deja incarcati, reutilizati de la un document la altul
  private Map<String, Object> _instante = new HashMap<String, Object>();

  private Info _info;

  public void initialize(String declarationName, String[] versionTable)
  {
    _numeDeclaratie = declarationName;
    _versiuni = new String[versionTable.length][];
    for (int i = 0; i < versionTable.length; i++)
      _versiuni[i] = versionTable[i].trim().split("\\s+");
  }

  public int parseDocument(String xmlFile, String reportFile)
  {
    return parseDocument(xmlFile, reportFile, null);
  }

  /**
   * With a connection, which the caller owns, the declaration is also loaded into the loader
   * database.
   */
  public int parseDocument(String xmlFile, String reportFile, Connection connection)
  {
    // extragerea perioadei: se citesc doar luna si anul
    DECValidatorRoot validator = pregateste(_versiuni.length - 1, 1);
    // The period pass uses the last row's rules and no connection. Its report is cleared by the
    // next pass, and nothing is loaded.
    validator.valideaza(xmlFile, null);
    validator._extractValuesFlag = 0;

    int index = alegeVersiunea(validator._info._luna, validator._info._an);
    validator = pregateste(index, 0);
    // Only this pass gets the connection, so a declaration is loaded at most once.
    int rezultat = validator.valideaza(xmlFile, connection);
    _info = validator._info;

    // A report that can't be written is only logged. The result still counts the critical errors.
    try (PrintWriter raport = new PrintWriter(reportFile, "UTF-8"))
    {
      raport.println("declaratia: " + _numeDeclaratie);
      raport.println("versiunea: " + _versiuni[index][1] + " din " + _versiuni[index][4]);
      for (String linie : validator._erori)
        raport.println(linie);
      raport.println("erori: " + validator._nrErori + ", avertismente: " + validator._nrAvertismente);
    }
    catch (IOException e)
    {
      LogTrace.log("raportul " + reportFile + " nu poate fi scris: " + e.getMessage(), 2);
    }

    return rezultat;
  }

  /**
   * The data of the last document parsed.
   */
  public Info getInfo()
  {
    return _info;
  }

  /**
   * The last row whose start is not after the period; the first row for an earlier period, the
   * last one for a period that can't be read.
   */
  private int alegeVersiunea(String luna, String an)
  {
    String perioada;
    try
    {
      // Zero-padded so that text order matches time order. Month 3 of 2020 gives 2020-03, which
      // sorts after 2020-02 and before 2020-10. A null month or year also falls back to the last
      // row.
      perioada = String.format("%04d-%02d", Integer.parseInt(an), Integer.parseInt(luna));
    }
    catch (NumberFormatException e)
    {
      return _versiuni.length - 1;
    }

    int index = 0;
    // Rows must be in ascending order of start for the last match to be the latest version.
    for (int i = 0; i < _versiuni.length; i++)
      if (_versiuni[i][0].compareTo(perioada) <= 0)
        index = i;
    return index;
  }

  private DECValidatorRoot pregateste(int index, int extractValuesFlag)
  {
    DECValidatorRoot validator = (DECValidatorRoot)instanta(".v" + _versiuni[index][2] + ".ValidatorImpl");
    validator._params = instanta(".parameters.Parameters_v" + _versiuni[index][3]);
    validator._info = new Info();
    validator._info._indexOfPair = index;
    validator._extractValuesFlag = extractValuesFlag;
    return validator;
  }

  // clasele se cauta in pachetul subclasei, deci dec nu numeste nicio declaratie
  private Object instanta(String clasa)
  {
    String nume = getClass().getPackage().getName() + clasa;
    Object instanta = _instante.get(nume);
    if (instanta == null)
    {
      try
      {
        // The class needs an accessible constructor with no arguments.
        instanta = Class.forName(nume).getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException e)
      {
        // A missing class is an unchecked failure naming the class, not an error in the report.
        throw new IllegalStateException(nume, e);
      }
      _instante.put(nume, instanta);
    }
    return instanta;
  }
}
