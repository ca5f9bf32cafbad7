package dec;

import java.util.HashMap;
import java.util.Map;

/**
 * The data of the last declaration, filled by finalizareDocument: the header in fields, the rest
 * (lists of the obligations and distrib rows among them) by name.
 */
public class Info
{
  public String _tipPerioada;
  /**
   * Text as read from the document. Null when the root was never reached, and then the version
   * falls back to the last row.
   */
  public String _luna;
  public String _perioada;
  public String _an;
  public String _numeDeclar;
  public String _prenumeDeclar;
  public String _functieDeclar;
  public String _cif;
  public String _denumire;
  public String _adresa;
  public String _telefon;
  public String _fax;
  public String _mail;
  public String _sumaControl;

  // randul din tabela de versiuni folosit pentru declaratie
  public int _indexOfPair;

  private Map<String, Object> _valori = new HashMap<String, Object>();

  public void setValue(String name, String value)
  {
    // A later set under the same name replaces the earlier value, whichever of the two kinds it
    // was.
    _valori.put(name, value);
  }

  public void setValue(String name, String[] values)
  {
    _valori.put(name, values);
  }

  /**
   * A String or a String[], as it was set; null for a name never set.
   */
  public Object getValue(String name)
  {
    return _valori.get(name);
  }
}
