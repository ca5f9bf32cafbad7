/*
 * Validates a D100 document made of one declaratie100 element holding 1 to 1300 obligatie
 * elements. The inherited machinery calls validareStartTag and validareEndTag per tag. The data
 * objects are reused across documents, with _cntObligatie as the next free obligation slot. The
 * end of declaratie100 either writes everything through DbAccessImpl and runs the final database
 * checks, or sorts the obligations and checks their uniqueness. finalizareDocument then copies the
 * collected values into Info for display.
 */
package oblaro.v6;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.util.Arrays;

public class ValidatorImpl extends DECValidatorRoot
{
  // ----- date specific d100 -----

  static final String DEC_NAMESPACE = "mfp:anaf:dgti:d100:declaratie:v2";

  // identificatori pentru tagurile din document
  static final int ID_DECLARATIE100 = 0;

  // numar de aparitii
  static final int MIN_OCC_DECLARATIE100 = 1;

  /**
   * Size of the preallocated _obligatie array and the maximum occurrence count for obligatie in
   * the tag table.
   */
  static final int MAX_OCC_OBLIGATIE = 1300;

  static final int ID_OBLIGATIE = 1;

  // tagurile din document
  private static DECTag _taguri[] =
  { new DECTag("declaratie100", ID_DECLARATIE100, MIN_OCC_DECLARATIE100,
      MIN_OCC_DECLARATIE100, true),
      new DECTag("obligatie", ID_OBLIGATIE, MIN_OCC_DECLARATIE100, MAX_OCC_OBLIGATIE) };

  private static long[] _tabelPrecedenta =
  {
  // k = 5
      start(ID_DECLARATIE100), startStart(ID_OBLIGATIE, ID_DECLARATIE100),
      startEnd(ID_OBLIGATIE, ID_OBLIGATIE),
      endEnd(ID_DECLARATIE100, ID_OBLIGATIE),
      endStart(ID_OBLIGATIE, ID_OBLIGATIE)

  };

  private DbAccessImpl _dbObj = null;

  private Declaratie100 _declaratie100 = null;

  private Obligatie _obligatie[] = null;

  int _cntObligatie;

  public ValidatorImpl()
  {
    init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
  }

  public void initializareDocument()
  {

    // The first document allocates the declaration and all 1300 obligations, each with the
    // declaration as parent. Later documents reuse them and only reload parameters, which can
    // change between documents.
    if (_declaratie100 == null)
    {
      _declaratie100 = new Declaratie100(this, null);
      // alocare si prealocare
      _obligatie = new Obligatie[MAX_OCC_OBLIGATIE];
      for (int i = 0; i < MAX_OCC_OBLIGATIE; i++)
      {
        _obligatie[i] = new Obligatie(this, _declaratie100);
      }
    }
    else
    {
      // schimbare de parametrii old-new
      _declaratie100.setParams();
      for (int i = 0; i < MAX_OCC_OBLIGATIE; i++)
      {
        _obligatie[i].setParams();
      }

    }
    // The next document fills from slot 0 again. Stale slot values are cleared by initialization
    // at each start tag.
    _cntObligatie = 0;

  }

  public void finalizareDocument(Info info)
  {

    // d100 este o declaratie lunara => tipPerioada intotdeauna "L"
    info._tipPerioada = "L";
    info._luna = adjustString(_declaratie100._luna);
    // D100 is monthly, so the period is the month itself.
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

    // valorile obligatiilor, cate un tablou pe atribut
    String[] cod_oblig = new String[_cntObligatie]; // cod_oblig + den
    String[] tip_oblig = new String[_cntObligatie];
    String[] cod_bugetar = new String[_cntObligatie];
    String[] scadenta = new String[_cntObligatie];
    String[] suma_dat = new String[_cntObligatie];
    String[] suma_ded = new String[_cntObligatie];
    String[] suma_plata = new String[_cntObligatie];
    String[] suma_rest = new String[_cntObligatie];
    String[] suma_bonif = new String[_cntObligatie];
    String[] cota = new String[_cntObligatie];

    for (int i = 0; i < _cntObligatie; i++)
    {
      // structura atribute pentru obligatie
      cod_oblig[i] = adjustString(_obligatie[i]._cod_oblig) + " - "
          + _obligatie[i]._name;
      tip_oblig[i] = adjustString(_obligatie[i]._tip_oblig);
      cod_bugetar[i] = adjustString(_obligatie[i]._cod_bugetar);
      scadenta[i] = adjustString(_obligatie[i]._scadenta);
      suma_dat[i] = adjustString(_obligatie[i]._suma_dat);
      suma_ded[i] = adjustString(_obligatie[i]._suma_ded);
      suma_plata[i] = adjustString(_obligatie[i]._suma_plata);
      suma_rest[i] = adjustString(_obligatie[i]._suma_rest);
      suma_bonif[i] = adjustString(_obligatie[i]._suma_redu);
      // A missing cota becomes "0" directly, without going through adjustString like the other
      // fields.
      cota[i] = (_obligatie[i]._cota == null) ? "0" : _obligatie[i]._cota; // cota lipsa => "0"
    }

    // se trimit informatiile in cazul afisarii declaratiei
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

  protected DECDbAccessRoot getDbAccess()
  {
    _dbObj = new DbAccessImpl();
    return _dbObj;
  }

  public int validareStartTag(int tagId)
  {

    switch (tagId)
    {

    case ID_DECLARATIE100:
    {
      // Clearing first keeps values from a previous document out of this one.
      _declaratie100.initialization();
      _declaratie100.checkTag(tagId);
      // marcheaza extragerea valorilor ca efectuata
      if (_extractValuesFlag == 1)
      {
        _extractValuesFlag = 2;
      }
      break;
    }

    case ID_OBLIGATIE:
    {
      // The slot index is not advanced here; the matching end tag increments it, so start and end
      // of one obligatie use the same object.
      _obligatie[_cntObligatie].initialization();
      _obligatie[_cntObligatie].checkTag(0);
      break;
    }

    }
    return 0;
  }

  public int validareEndTag(int tagId)
  {

    switch (tagId)
    {
    case ID_DECLARATIE100:
    {
      _declaratie100.aggregation(tagId);

      // The database path inserts the declaration, then each obligation in document order, then
      // runs validariFinale.
      if (_writeDB)
      {
        _dbObj.insertDeclaratie100(_declaratie100);
      }

      for (int i = 0; i < _cntObligatie; i++)
      {
        if (_writeDB)
        {
          _dbObj.insertObligatie(_obligatie[i]);
        }
      }
      // daca este validare logica
      if (!_writeDB)
      {
        // checkUniqueness compares each entry only with the one or two before it, so equal
        // cod_oblig values must be adjacent. Sorting reorders _obligatie in place, so
        // finalizareDocument later lists the obligations in sorted order.
        Arrays.sort(_obligatie, 0, _cntObligatie);
        _declaratie100.checkUniqueness(_obligatie, _cntObligatie);
      }
      else
      {
        _dbObj.validariFinale();
      }
      break;
    }

    case ID_OBLIGATIE:
    {
      _obligatie[_cntObligatie].aggregation(0);
      // Advanced only after aggregation, so the count covers completed obligations only.
      _cntObligatie++;
      break;
    }

    }
    return 0;
  }

  protected void endDeclaratie(int declaratieFId)
  {
    // The message returned by the database call is discarded here.
    _dbObj.endDeclaratie(declaratieFId);
  }

}
