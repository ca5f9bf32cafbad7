/*
 * Validates one declaration document made of a single declaratie100 root tag and its obligatie
 * child tags, as the base class calls the start and end tag handlers during parsing.
 * initializareDocument builds a pool of tag objects once and resets it for later documents, and
 * _cntObligatie counts the obligation slots the current document has filled. When the root tag
 * closes, the data is either written through the database accessor or, when not writing, the
 * obligations are sorted and checked for duplicates. finalizareDocument then copies the root
 * fields, plus one array per obligation field, into the Info summary.
 */
package oblaro.v2;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.util.Arrays;

public class ValidatorImpl extends DECValidatorRoot
{
//**************************************************************************
// CONSTANTE
//**************************************************************************
  static final String DEC_NAMESPACE = "mfp:anaf:dgti:d100:declaratie:v2";

  /**
   * Tag ids match the positions of the tags in _taguri and are the case labels used by both tag
   * handlers.
   */
  static final int ID_DECLARATIE100 = 0;
  /**
   * Also used in the obligatie tag definition, so changing it affects both tags.
   */
  static final int MIN_OCC_DECLARATIE100 = 1;
  static final int ID_OBLIGATIE = 1;

  //Numar maxim obligatii raportate intr-o perioada
  static final int MAX_OCC_OBLIGATIE = 1300;


//**************************************************************************
// ATRIBUTE
//**************************************************************************

  //Definirea tagurilor
  private static DECTag[] _taguri = {
    new DECTag("declaratie100", ID_DECLARATIE100, MIN_OCC_DECLARATIE100, MIN_OCC_DECLARATIE100, true),
    new DECTag("obligatie", ID_OBLIGATIE, MIN_OCC_DECLARATIE100, MAX_OCC_OBLIGATIE)
  };

  //Tabela de precedenta pentru tagurile declaratiei (ordinea de dependenta intre taguri)
  private static long _tabelPrecedenta[] = {
    start(ID_DECLARATIE100),
    startStart(ID_OBLIGATIE, ID_DECLARATIE100),
    startEnd(ID_OBLIGATIE, ID_OBLIGATIE),
    endEnd(ID_DECLARATIE100, ID_OBLIGATIE),
    endStart(ID_OBLIGATIE, ID_OBLIGATIE),
  };

  // obiectul care implementeaza SQL-ul pentru realizarea accesului la baza de date
  private DbAccessImpl _dbObj = null;

  // obiectele corespunzatoare fiecarui tag din declaratie
  private Declaratie100 _declaratie100 = null;
  /**
   * Pool of obligation objects reused across documents; only slots 0 to _cntObligatie - 1 belong
   * to the document being parsed.
   */
  private Obligatie[] _obligatie = null;

  //Contor pentru tagurile obligatie existente in declaratie
  int _cntObligatie;

  public ValidatorImpl()
  {
    // Registers the tag definitions, the precedence table and the namespace with the base
    // validator.
    init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
  }

//**************************************************************************
// METODE
//**************************************************************************

  public void initializareDocument()
  {
    // The first document allocates the root object and the full obligation pool, with each
    // obligation parented to the root; later documents keep the same objects and only call
    // setParams on them. This must run before the tag handlers, which dereference these objects.
    if(_declaratie100 == null)
    {
      _declaratie100 = new Declaratie100(this, null);
        _obligatie = new Obligatie[MAX_OCC_OBLIGATIE];
        for (int index = 0; index < MAX_OCC_OBLIGATIE; ++index)
          _obligatie[index] = new Obligatie(this, _declaratie100);
    }
    else
    {
      _declaratie100.setParams();
        for (int index = 0; index < MAX_OCC_OBLIGATIE; ++index)
          _obligatie[index].setParams();
    }
     // Restarting the count sends the document's first obligation into slot 0.
     _cntObligatie = 0;
  }

  /**
   * Copies the parsed root fields into info and builds one array per obligation field, each with
   * exactly _cntObligatie entries, so a document with no obligations yields empty arrays.
   */
  public void finalizareDocument(Info info)
  {
  	 info._tipPerioada="L";
    info._luna = adjustString(_declaratie100._luna);
    info._perioada = adjustString(_declaratie100._luna);
    info._an = adjustString(_declaratie100._an);
    info._numeDeclar = adjustString(_declaratie100._nume_declar);
    info._prenumeDeclar = adjustString(_declaratie100._prenume_declar);
    info._functieDeclar = adjustString(_declaratie100._functie_declar);
    info._cif = adjustString(_declaratie100._cui);
    info._denumire = adjustString(_declaratie100._den);
    info._adresa = adjustString(_declaratie100._adresa);
    info._telefon = adjustString(_declaratie100._telefon);
    info._fax = adjustString(_declaratie100._fax);
    info._mail = adjustString(_declaratie100._mail);

    info._sumaControl = adjustString(_declaratie100._totalPlata_A);

    info.setValue("d_anulare", adjustString(_declaratie100._d_anulare));
    info.setValue("temei", adjustString(_declaratie100._temei));
    info.setValue("d_succ", adjustString(_declaratie100._d_succ));
    info.setValue("cifS", adjustString(_declaratie100._cifS));
    info.setValue("d_dizolv", adjustString(_declaratie100._d_dizolv));

    String[] cod_oblig = new String[_cntObligatie];
    String[] tip_oblig = new String[_cntObligatie];
    String[] cod_bugetar = new String[_cntObligatie];
    String[] scadenta = new String[_cntObligatie];
    String[] suma_dat = new String[_cntObligatie];
    String[] suma_ded = new String[_cntObligatie];
    String[] suma_plata = new String[_cntObligatie];
    String[] suma_rest = new String[_cntObligatie];
    String[] suma_bonif = new String[_cntObligatie];
    String[] cota = new String[_cntObligatie];
    for (int i = 0; i < _cntObligatie; ++i) {
     	 // Because the left operand is already a String, the char operands are appended as
     	 // characters, so an adjusted code A and a name B join as "A - B".
     	 cod_oblig[i]=adjustString(_obligatie[i]._cod_oblig)+' '+'-'+' '+_obligatie[i]._name;
       tip_oblig[i] = adjustString(_obligatie[i]._tip_oblig);
       cod_bugetar[i] = adjustString(_obligatie[i]._cod_bugetar);
       scadenta[i] = adjustString(_obligatie[i]._scadenta);
       suma_dat[i] = adjustString(_obligatie[i]._suma_dat);
       suma_ded[i] = adjustString(_obligatie[i]._suma_ded);
       suma_plata[i] = adjustString(_obligatie[i]._suma_plata);
       suma_rest[i] = adjustString(_obligatie[i]._suma_rest);
       suma_bonif[i] = adjustString(_obligatie[i]._suma_bonif);
       // A missing cota is reported as "0" instead of going through adjustString.
       cota[i] = (_obligatie[i]._cota == null) ? "0" : _obligatie[i]._cota;
    }

    info.setValue("cod_oblig", cod_oblig);
    info.setValue("tip_oblig", tip_oblig);
    info.setValue("cod_bugetar", cod_bugetar);
    info.setValue("scadenta", scadenta);
    info.setValue("suma_dat", suma_dat);
    info.setValue("suma_ded", suma_ded);
    info.setValue("suma_plata", suma_plata);
    info.setValue("suma_rest", suma_rest);
    info.setValue("suma_bonif", suma_bonif);
    info.setValue("cota", cota);
    info.setValue("total_plata_1", Long.toString(_declaratie100._total_oblig_1));
    info.setValue("total_plata_2", Long.toString(_declaratie100._total_oblig_2));
  }

  /**
   * Each call builds a new accessor and keeps it in _dbObj, which the root end tag and
   * endDeclaratie use.
   */
  protected DECDbAccessRoot getDbAccess()
  {
    _dbObj =  new DbAccessImpl();
    return _dbObj;
  }

  public int validareStartTag(int tag)
  {
    switch(tag)
    {
      case ID_DECLARATIE100:
        _declaratie100.initialization();
        // The root attributes are checked first, and only then is an extraction flag of 1 moved to
        // 2.
        _declaratie100.checkTag(0);

        // la extragere criterii doar perioada
        if(_extractValuesFlag == 1)
          _extractValuesFlag = 2;
        break;
      case ID_OBLIGATIE:
        // The start and end of one obligation both use slot _cntObligatie, because the counter
        // only advances at the end tag.
        _obligatie[_cntObligatie].initialization();
        _obligatie[_cntObligatie].checkTag(0);
        break;
    }
    return 0;
  }

  public int validareEndTag(int tag)
  {
    switch(tag)
    {
      case ID_DECLARATIE100:
        // Every obligation closes before the root tag does, so aggregation sees the whole
        // document.
        _declaratie100.aggregation(0);
        if(_writeDB)
          _dbObj.insertDeclaratie100(_declaratie100);

        // When writing, the root row is inserted first and then each obligation in document order.
        for (int index = 0; index < _cntObligatie; ++index)
        {
          if(_writeDB)
            _dbObj.insertObligatie(_obligatie[index]);
        }

        // Without a database, the obligations are sorted over slots 0 to _cntObligatie - 1 only,
        // so equal codes sit next to each other as checkUniqueness expects; with a database, the
        // final checks are left to validariFinale.
        if(!_writeDB)
        {
          // sortare lista obligatii inaintea verificarii unicitatii
          Arrays.sort(_obligatie, 0, _cntObligatie);
          _declaratie100.checkUniqueness(_obligatie, _cntObligatie);
        } else {
          _dbObj.validariFinale();
        }

        break;

      case ID_OBLIGATIE:
        _obligatie[_cntObligatie].aggregation(0);
        ++_cntObligatie;
        break;
    }
    return 0;
  }

  protected void endDeclaratie(int msgNo)
  {
  	// Forwards the outcome code to the accessor; _dbObj must already have been set by getDbAccess.
  	_dbObj.endDeclaratie(msgNo);
  }
}
