/*
 * Holds the reference tables a validation run consults: arrays of codes, quotas, county codes,
 * status rows and activity intervals. All of them are public and are filled by whoever populates
 * the object. The two nested row types are plain records whose compareTo orders first by
 * obligation code and then by a secondary integer, so arrays of them can be sorted with
 * Arrays.sort and searched by code.
 */
package oblaro;

public  abstract  class Parameters
{
public int[] _exceptiiPerioadaDizolv;
public long [] _contUnic;

  /**
   * Row pairing an obligation code with an activity interval given as start month/year and end
   * month/year, plus the extra integers _aux and _auxY.
   */
  public static class ObligatieIsActive implements Comparable
  {
  public int _codOblig;
  public int _aux;
  public int _startMonth;
  public int _startYear;
  public int _endMonth;
  public int _endYear;
  
  //date auxiliare
  public int _auxY;

  /**
   * Leaves every field at zero.
   */
  public ObligatieIsActive()
  {
  }  
  /**
   * Sets _aux and _auxY to zero, so rows built this way tie on the secondary key whenever their
   * codes are equal.
   */
  public ObligatieIsActive(int cod_oblig, 
                           int l_start, int y_start, 
                           int l_end, int y_end)
  {
    _codOblig = cod_oblig;
    _aux = 0;
    _startMonth = l_start;
    _startYear = y_start;
    _endMonth = l_end;
    _endYear = y_end;
    _auxY = 0;
  }

  public ObligatieIsActive(int cod_oblig, 
                           int l_start, int y_start, 
                           int l_end, int y_end,
                           int aux, int auxY)
  {
    _codOblig = cod_oblig;
    _aux = aux;
    _startMonth = l_start;
    _startYear = y_start;
    _endMonth = l_end;
    _endYear = y_end;
    _auxY = auxY;
  }

  public int compareTo(Object obj)
  {
  // Subtraction gives the sign: code 102 against 105 yields -3, so 102 sorts first; equal codes
  // fall through to _aux, e.g. 1 against 2 yields -1.
  int rez = _codOblig - ((ObligatieIsActive)obj)._codOblig;

    if (rez != 0)
     return rez;          //order by _codOblig
    else
     return _aux - ((ObligatieIsActive)obj)._aux;   //order by _aux
  }
  }

  /**
   * Descriptive row for one obligation code: name, comment, budget code, period text, due-date
   * type and mode, ordered by _codOblig and then by _auxY.
   */
  public static class StatusTable implements Comparable
  {
  public int _crt;
  public int _codOblig;
  public String _name;
  public String _comment;
  public String _codBugetar;
  public String _period;
  public int _scadentaType;
  public int _mode;
  
  //date auxiliare

  public int _auxY;

  public StatusTable()
  {
  }

  /**
   * _auxY starts at 0 here, so rows with the same code compare as equal.
   */
  public StatusTable(int crt, int cod_oblig, String name,
                     String comment,
                     String cod_Bugetar, String period,
                     int scadenta_Type,
                     int mode)
  {
    _crt = crt;
    _auxY = 0;
    _codOblig = cod_oblig;
    _name = name;
    _comment = comment;
    _codBugetar = cod_Bugetar;
    _period = period;
    _scadentaType = scadenta_Type;
    _mode = mode;
  }

  public StatusTable(int crt, int cod_oblig, String name,
                     String comment,
                     String cod_Bugetar, String period,
                     int scadenta_Type,
                     int mode,
                     int auxY)
  {
    _crt = crt;
    _auxY = auxY;
    _codOblig = cod_oblig;
    _name = name;
    _comment = comment;
    _codBugetar = cod_Bugetar;
    _period = period;
    _scadentaType = scadenta_Type;
    _mode = mode;
  }

  public int compareTo(Object obj)
  {
  // Same scheme as ObligatieIsActive, but the secondary key is _auxY rather than _crt or _aux.
  int rez = _codOblig - ((StatusTable)obj)._codOblig;

    if (rez != 0)
     return rez;          //order by _codOblig
    else
     return _auxY - ((StatusTable)obj)._auxY;   //order by _auxY
  }

  }

  /**
   * Boxed values, so entries can be null.
   */
  public Long[] _listaCote; 

  public Long[] _listaCodOblig;
                           // contine lista codurilor de obligatii acceptate

  public int _indexOfPair;

  public String [] codJudet;

  /**
   * Comparable rows, sortable by code for lookup.
   */
  public StatusTable[] _statusTable;

  public ObligatieIsActive[] _obligActiveTable;

}
