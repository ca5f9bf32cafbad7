package dec;

import java.io.File;
import java.sql.Connection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the rule set of one declaration version: parses the XML with SAX, checks the order and
 * the count of the tags against the implementation's tables, reads and checks the attributes for
 * the data objects and gathers the errors of the report.
 */
public abstract class DECValidatorRoot
{
  // felul perechii (eveniment curent, eveniment anterior) din tabela de precedenta
  private static final long START = 0;
  private static final long START_START = 1;
  private static final long START_END = 2;
  private static final long END_END = 3;
  private static final long END_START = 4;
  /**
   * Marks the missing previous tag of the first element, so no tag id may be 0xFFFF.
   */
  private static final int  NICIUN_TAG = 0xFFFF;

  /**
   * Strict parsing rejects impossible dates such as 31.02.2012. One formatter is shared by every
   * instance.
   */
  private static SimpleDateFormat _dateFormat = new SimpleDateFormat("dd.MM.yyyy");
  static
  {
    _dateFormat.setLenient(false);
  }

  public Info    _info;
  public boolean _writeDB;

  // 1: se citesc doar luna si anul; devine 2 dupa tag-ul radacina
  public int     _extractValuesFlag;

  // rezultatul ultimului atribut citit
  public long    _integerValue;
  public boolean _attributeOK;
  public Date    _dateValue;
  public double  _realValue;

  Object _params;

  private DECTag[] _taguri;
  private long[]   _tabelPrecedenta;
  private String   _namespace;

  // raportul: o linie pe eroare sau avertisment
  List<String> _erori = new ArrayList<String>();
  int _nrErori;
  int _nrAvertismente;

  /**
   * Occurrences per tag id, reset for each document.
   */
  private int[]   _nrAparitii;
  /**
   * -1 until the first element starts.
   */
  private int     _tagAnterior;
  /**
   * Whether the last event was a start. Together with _tagAnterior it selects the kind of pair to
   * look up.
   */
  private boolean _startAnterior;

  private Attributes  _atribute;
  private Set<String> _atributeCitite;

  private String         _mascaAmanare;
  /**
   * Not null only while errors are held.
   */
  private List<Object[]> _eroriAmanate;
  /**
   * Set by exitDeferredError and cleared by finalizeAttribCheck. In between it is put before every
   * message.
   */
  private String         _prefix;

  public abstract void initializareDocument();

  public abstract void finalizareDocument(Info info);

  protected abstract DECDbAccessRoot getDbAccess();

  public abstract int validareStartTag(int idTag);

  public abstract int validareEndTag(int idTag);

  protected abstract void endDeclaratie(int nrErori);

//**************************************************************************
// TABELA DE PRECEDENTA
//**************************************************************************
  // documentul incepe cu tag
  protected static long start(int tag)
  {
    return pereche(START, tag, NICIUN_TAG);
  }

  // tag incepe imediat dupa ce a inceput anterior
  protected static long startStart(int tag, int anterior)
  {
    return pereche(START_START, tag, anterior);
  }

  // tag incepe imediat dupa ce s-a terminat anterior
  protected static long startEnd(int tag, int anterior)
  {
    return pereche(START_END, tag, anterior);
  }

  // tag se termina imediat dupa ce s-a terminat anterior
  protected static long endEnd(int tag, int anterior)
  {
    return pereche(END_END, tag, anterior);
  }

  // tag se termina imediat dupa ce a inceput anterior
  protected static long endStart(int tag, int anterior)
  {
    return pereche(END_START, tag, anterior);
  }

  private static long pereche(long fel, int tag, int anterior)
  {
    // The kind takes bits 32 and up, the tag bits 16 to 31, and the previous tag bits 0 to 15. For
    // example, startEnd(3, 2) is 0x200030002. An id of 0x10000 or more would run into the field
    // above it.
    return (fel << 32) | ((long)tag << 16) | anterior;
  }

  protected void init(DECTag[] taguri, long[] tabelPrecedenta, String namespace)
  {
    _taguri = taguri;
    // Cloned so that sorting leaves the caller's array in its order. Sorted because every lookup
    // is a binary search.
    _tabelPrecedenta = tabelPrecedenta.clone();
    Arrays.sort(_tabelPrecedenta);
    _namespace = namespace;
  }

  public Object getParams()
  {
    return _params;
  }

//**************************************************************************
// PARSAREA DOCUMENTULUI
//**************************************************************************
  /**
   * Validates one document and returns the number of critical errors. With a connection the
   * declaration is also loaded through the implementation's DbAccessImpl.
   */
  int valideaza(String xmlFile, Connection connection)
  {
    // Each document starts from a clean state. The same instance is reused from one document to
    // the next, and also between the period pass and the full pass.
    _erori.clear();
    _nrErori = 0;
    _nrAvertismente = 0;
    _eroriAmanate = null;
    _prefix = null;
    _nrAparitii = new int[_taguri.length];
    _tagAnterior = -1;

    _writeDB = (connection != null);
    if (_writeDB)
    {
      DECDbAccessRoot db = getDbAccess();
      // Set before connectDB so that the implementation's messages already land in this report.
      db._validator = this;
      String mesaj = db.connectDB(connection);
      if (mesaj != null)
      {
        addError(1, "conexiune", "", mesaj);
        // Stops before the parse. The document is neither read nor loaded, and neither
        // finalizareDocument nor endDeclaratie runs.
        return _nrErori;
      }
    }

    initializareDocument();
    try
    {
      SAXParserFactory fabrica = SAXParserFactory.newInstance();
      fabrica.setNamespaceAware(true);
      // Namespace-aware so that localName and uri are filled. Tags are matched by local name only.
      fabrica.newSAXParser().parse(new File(xmlFile), new Handler());

      // Minimum counts are checked only when the parse ran to its end. A stop or a parse error
      // skips them.
      for (int i = 0; i < _taguri.length; i++)
        if (_nrAparitii[_taguri[i]._id] < _taguri[i]._minOcc)
          addError(1, "structura", "", fillParams("elementul @0@ trebuie sa apara de cel putin @1@ ori",
                                                  new Object[]{ _taguri[i]._name, _taguri[i]._minOcc }));
    }
    catch (Oprire o)
    {
      // eroarea critica a fost deja raportata, sau s-au extras luna si anul
    }
    catch (SAXParseException e)
    {
      // A document that is not well-formed gives one critical error, carrying the parser's line.
      addError(1, "xml", "", fillParams("linia @0@: @1@", new Object[]{ e.getLineNumber(), e.getMessage() }));
    }
    catch (Exception e)
    {
      // Any other failure, such as a missing file, is also one critical error.
      addError(1, "prelucrare", "", fillParams("eroare la prelucrarea fisierului @0@: @1@", new Object[]{ xmlFile, e.getMessage() }));
    }

    // Runs whatever the parse's outcome, so the data read so far reach Info.
    finalizareDocument(_info);
    if (_writeDB)
      endDeclaratie(_nrErori);

    // Warnings are left out of the count.
    return _nrErori;
  }

  // opreste parsarea
  private static class Oprire extends RuntimeException
  {
  }

  /**
   * Reports before returning, so the caller only has to throw. The unwind skips every later event.
   */
  private Oprire opreste(String mesaj, Object[] params)
  {
    addError(1, "structura", "", fillParams(mesaj, params));
    return new Oprire();
  }

  /**
   * Linear search by local name; null for a name that the table lacks.
   */
  private DECTag cautaTag(String nume)
  {
    for (int i = 0; i < _taguri.length; i++)
      if (_taguri[i]._name.equals(nume))
        return _taguri[i];
    return null;
  }

  private class Handler extends DefaultHandler
  {
    public void startElement(String uri, String localName, String qName, Attributes atribute)
    {
      DECTag tag = cautaTag(localName);
      if (tag == null)
        throw opreste("elementul @0@ nu este cunoscut", new Object[]{ localName });

      // la extragere nu se raporteaza nimic, iar perioada alege implementarea
      if (tag._root && (_extractValuesFlag == 0) && !_namespace.equals(uri))
        throw opreste("elementul @0@ trebuie sa aiba namespace-ul @1@", new Object[]{ localName, _namespace });

      // The first element looks up start(id). Every later one pairs with the tag and kind of the
      // previous event.
      long pereche = (_tagAnterior < 0) ? start(tag._id)
                   : _startAnterior ? startStart(tag._id, _tagAnterior) : startEnd(tag._id, _tagAnterior);
      if (Arrays.binarySearch(_tabelPrecedenta, pereche) < 0)
        throw opreste("elementul @0@ nu este permis in aceasta pozitie", new Object[]{ localName });

      // Counted before the check, so with a maximum of 1300 the 1301st start stops the parse.
      if (++_nrAparitii[tag._id] > tag._maxOcc)
        throw opreste("elementul @0@ apare de mai mult de @1@ ori", new Object[]{ localName, tag._maxOcc });

      // Updated before validareStartTag so that the implementation reads this element's
      // attributes.
      _tagAnterior = tag._id;
      _startAnterior = true;
      _atribute = atribute;
      validareStartTag(tag._id);

      // Once the flag is 2, which happens after the root in the period pass, the rest of the
      // document is not read.
      if (_extractValuesFlag == 2)
        throw new Oprire();
    }

    public void endElement(String uri, String localName, String qName)
    {
      // Never null here, because an unknown element already stopped the parse at its start.
      DECTag tag = cautaTag(localName);

      // An end right after a start is looked up as endStart; an end after another end as endEnd.
      long pereche = _startAnterior ? endStart(tag._id, _tagAnterior) : endEnd(tag._id, _tagAnterior);
      if (Arrays.binarySearch(_tabelPrecedenta, pereche) < 0)
        throw opreste("sfarsitul elementului @0@ nu este permis in aceasta pozitie", new Object[]{ localName });

      _tagAnterior = tag._id;
      _startAnterior = false;
      validareEndTag(tag._id);
    }
  }

//**************************************************************************
// ERORI
//**************************************************************************
  public void addError(int severity, String code, String title, String message)
  {
    addError(severity, code, title, message, 1);
  }

  /**
   * With critical 0 the error is a warning, which does not count in the result.
   */
  public void addError(int severity, String code, String title, String message, int critical)
  {
    // While errors are held, the whole call is stored. It is counted only when it is replayed.
    if (_eroriAmanate != null)
    {
      _eroriAmanate.add(new Object[]{ severity, code, title, message, critical });
      return;
    }

    // The line reads "E: code - title: prefix: message", for example "E: atribut: cod_oblig=999
    // scadenta=25.04.2012: atributul ...". A null or empty title drops its part.
    _erori.add((critical != 0 ? "E: " : "A: ") + code + (adjustString(title).isEmpty() ? "" : " - " + title) + ": "
               + (_prefix == null ? "" : _prefix + ": ") + message);
    if (critical != 0)
      _nrErori++;
    else
      _nrAvertismente++;
  }

  public String fillParams(String mask, Object[] params)
  {
    // Replaces every @i@ with the text of params[i]. For instance, "linia @0@: @1@" with {12, "x"}
    // gives "linia 12: x". A placeholder with no matching param stays as it is.
    for (int i = 0; i < params.length; i++)
      mask = mask.replace("@" + i + "@", String.valueOf(params[i]));
    return mask;
  }

  /**
   * Holds the errors until exitDeferredError, which knows the values that identify the element.
   */
  public void initDeferredError(String mask)
  {
    _mascaAmanare = mask;
    // A second call before exitDeferredError drops the errors held so far.
    _eroriAmanate = new ArrayList<Object[]>();
  }

  /**
   * Reports the held errors, and the element's later ones until finalizeAttribCheck, prefixed
   * with the mask filled with params.
   */
  public void exitDeferredError(Object[] params)
  {
    // Holding stops and the prefix is set before the replay, so the replayed errors are written
    // and carry the prefix.
    List<Object[]> amanate = _eroriAmanate;
    _eroriAmanate = null;
    _prefix = fillParams(_mascaAmanare, params);

    for (Object[] e : amanate)
      addError((Integer)e[0], (String)e[1], (String)e[2], (String)e[3], (Integer)e[4]);
  }

//**************************************************************************
// ATRIBUTE
//**************************************************************************
  /**
   * Starts the checks of one element. The names kept from the element's last pass are not
   * needed: they are gathered anew.
   */
  public void initializeAtribList(Object atributeCitite)
  {
    _atributeCitite = new HashSet<String>();
  }

  /**
   * Reports each attribute of the element that no nextAttribute call read, and returns the names
   * that were read.
   */
  public Object finalizeAttribCheck()
  {
    // Only attributes without a namespace are checked, so prefixed attributes are never reported.
    for (int i = 0; i < _atribute.getLength(); i++)
      if (_atribute.getURI(i).isEmpty() && !_atributeCitite.contains(_atribute.getLocalName(i)))
        addError(1, "atribut", "", fillParams("atributul @0@ nu este permis", new Object[]{ _atribute.getLocalName(i) }));

    // Ends the element's prefix, so errors after this point carry none.
    _prefix = null;
    return _atributeCitite;
  }

  private String citesteAtribut(String name, int required)
  {
    // Reset first, so a missing or invalid attribute leaves 0, 0 and null rather than the previous
    // attribute's values.
    _integerValue = 0;
    _realValue = 0;
    _dateValue = null;
    _attributeOK = true;
    // Recorded as read even when absent or invalid, so it is never reported as not permitted.
    _atributeCitite.add(name);

    String valoare = _atribute.getValue("", name);
    // A missing optional attribute returns null, with _attributeOK still true.
    if ((valoare == null) && (required != 0))
      eroareAtribut(name, "este obligatoriu");
    return valoare;
  }

  private void eroareAtribut(String name, String motiv)
  {
    _attributeOK = false;
    addError(1, "atribut", "", fillParams("atributul @0@ @1@", new Object[]{ name, motiv }));
  }

  private static Long intreg(String valoare)
  {
    // At most 18 digits always fit in a long, so valueOf cannot overflow. A plus sign, a space or
    // a decimal point gives null.
    return valoare.matches("-?\\d{1,18}") ? Long.valueOf(valoare) : null;
  }

  /**
   * Type 4 is text of at most maxLength characters, type 3 a date dd.MM.yyyy.
   */
  public String nextAttribute(String name, int maxLength, int type, int required)
  {
    String valoare = citesteAtribut(name, required);
    if (valoare == null)
      return null;

    // A date is checked only by its form; every other type only by its length.
    if (type == 3)
    {
      try
      {
        // The pattern is checked first because the format alone accepts one-digit parts and
        // ignores trailing text, as in 1.4.2012 or 25.04.2012x.
        if (!valoare.matches("\\d{2}\\.\\d{2}\\.\\d{4}"))
          throw new ParseException(valoare, 0);
        _dateValue = _dateFormat.parse(valoare);
      }
      catch (ParseException e)
      {
        eroareAtribut(name, "trebuie sa fie o data de forma zz.ll.aaaa");
      }
    }
    else if (valoare.length() > maxLength)
      eroareAtribut(name, fillParams("poate avea cel mult @0@ caractere", new Object[]{ maxLength }));

    return valoare;
  }

  public String nextAttributeInInterval(long min, long max, String name, int length, int type, int required)
  {
    String valoare = citesteAtribut(name, required);
    if (valoare != null)
    {
      Long numar = intreg(valoare);
      // Both bounds are inclusive. A value that is not an integer gets the same message.
      if ((numar == null) || (numar < min) || (numar > max))
        eroareAtribut(name, fillParams("trebuie sa fie un numar intreg intre @0@ si @1@", new Object[]{ min, max }));
      else
        _integerValue = numar;
    }
    return valoare;
  }

  /**
   * The list is sorted: Long values for type 1, which also go into _integerValue, String values
   * for type 4.
   */
  public String nextAttributeInList(Object[] list, String name, int maxLength, int type, int required)
  {
    String valoare = citesteAtribut(name, required);
    if (valoare != null)
    {
      // For type 1 the key is a Long, so the list must hold Longs in ascending order. Text lists
      // compare as strings.
      Object cheie = (type == 1) ? intreg(valoare) : valoare;
      if ((cheie == null) || (Arrays.binarySearch(list, cheie) < 0))
        eroareAtribut(name, fillParams("are o valoare nepermisa (@0@)", new Object[]{ valoare }));
      else if (type == 1)
        _integerValue = (Long)cheie;
    }
    return valoare;
  }

  public String nextAttributeAsCif(String name, int required)
  {
    String valoare = citesteAtribut(name, required);
    if ((valoare != null) && !cifValid(valoare))
      eroareAtribut(name, "nu este un cod de identificare fiscala valid");
    return valoare;
  }

  /**
   * 2 to 10 digits; the last one is the control digit: the key 753217532 aligned right on the
   * other digits, the sum of the products times 10, mod 11, with 10 counted as 0.
   */
  private static boolean cifValid(String cif)
  {
    // With 2 to 10 digits, the digits to weigh never outnumber the 9 of the key.
    if (!cif.matches("\\d{2,10}"))
      return false;

    String cheie = "753217532";
    int n = cif.length() - 1;
    int suma = 0;
    for (int i = 0; i < n; i++)
      suma += (cif.charAt(i) - '0') * (cheie.charAt(cheie.length() - n + i) - '0');

    // Worked example for 1000050: the digits 100005 take the key digits 217532, and the products
    // sum to 2 + 10 = 12. 120 mod 11 is 10, counted as 0, which matches the last digit.
    return (suma * 10 % 11 % 10) == (cif.charAt(n) - '0');
  }

  public String nextAttributeEmail(String name, int maxLength, int required)
  {
    String valoare = citesteAtribut(name, required);
    // Requires exactly one @, no whitespace, and a dot after the @ with text on both sides. The
    // length limit applies as well.
    if ((valoare != null) && ((valoare.length() > maxLength) || !valoare.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")))
      eroareAtribut(name, "nu este o adresa de e-mail valida");
    return valoare;
  }

  public String nextAttributeStringAsLong(String name, int maxLength, int required)
  {
    String valoare = citesteAtribut(name, required);
    // Only digits, 1 to maxLength of them. The value stays text, so leading zeros are kept and
    // _integerValue is not set.
    if ((valoare != null) && !valoare.matches("\\d{1," + maxLength + "}"))
      eroareAtribut(name, fillParams("trebuie sa aiba cel mult @0@ cifre", new Object[]{ maxLength }));
    return valoare;
  }

  /**
   * A decimal number with at most integerDigits digits before the point and decimals after it, in
   * [min, max]; max null means no upper bound.
   */
  public String nextAttributeDblPattern(double min, Double max, int integerDigits, int decimals, String name, int required)
  {
    String valoare = citesteAtribut(name, required);
    if (valoare != null)
    {
      // A value that does not match the pattern becomes NaN, which fails every comparison and is
      // reported as out of range. With 15 and 2, both 12.345 and 1e3 fail.
      double numar = valoare.matches("-?\\d{1," + integerDigits + "}(\\.\\d{1," + decimals + "})?") ? Double.parseDouble(valoare) : Double.NaN;
      // min and max are both inclusive.
      if (!(numar >= min) || ((max != null) && (numar > max)))
        eroareAtribut(name, fillParams("trebuie sa fie un numar cu cel mult @0@ cifre si @1@ zecimale, intre @2@ si @3@",
                                       new Object[]{ integerDigits, decimals, min, max }));
      else
        _realValue = numar;
    }
    return valoare;
  }

//**************************************************************************
// UTILITARE
//**************************************************************************
  public String adjustString(String value)
  {
    return (value == null) ? "" : value;
  }

  public long round(double value)
  {
    // Halves round up: 2.5 gives 3 and -2.5 gives -2.
    return Math.round(value);
  }

  /**
   * The numeric value of each digit of text.
   */
  public char[] getBinaryValues(String text)
  {
    char[] valori = new char[text.length()];
    for (int i = 0; i < valori.length; i++)
      valori[i] = (char)Character.digit(text.charAt(i), 10);
    return valori;
  }
}
