/*
 * Validates a declaratie100 document with its obligatie children and hands the results either to
 * the database layer or to an Info object. initializareDocument builds the root object and a fixed
 * pool of obligatie objects once, and resets the child count for each document. validareStartTag
 * and validareEndTag then fill the pool slot by slot. At the root end tag the data is either
 * written to the database or checked in memory. finalizareDocument copies the collected values
 * into Info. The tag callbacks dereference the objects initializareDocument creates, so it must
 * run before them.
 */
package oblaro.v1;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.util.Arrays;

public class ValidatorImpl extends DECValidatorRoot {
//  tagii si relatiile dintre ei
  final static String DEC_NAMESPACE = "mfp:anaf:dgti:d100:declaratie:v2";

  final static int ID_DECLARATIE100 = 0;
  final static int MIN_OCC_DECLARATIE100 = 1;

  final static int MAX_OCC_OBLIGATIE = 1300;
  final static int ID_OBLIGATIE = 1;

  /**
   * The constant 1 is passed in both count positions for declaratie100. For obligatie it fills
   * only the first position; the second is MAX_OCC_OBLIGATIE, which is also the size of the
   * preallocated pool.
   */
  private static DECTag[]  _taguri = {
    new DECTag("declaratie100",ID_DECLARATIE100,MIN_OCC_DECLARATIE100,
               MIN_OCC_DECLARATIE100,true),
    new DECTag("obligatie",ID_OBLIGATIE,MIN_OCC_DECLARATIE100,
                MAX_OCC_OBLIGATIE)
  };

  private static long[]    _tabelPrecedenta = {
    start(ID_DECLARATIE100), startStart(ID_OBLIGATIE,ID_DECLARATIE100),
    startEnd(ID_OBLIGATIE,ID_OBLIGATIE), endEnd(ID_DECLARATIE100,ID_OBLIGATIE),
    endStart(ID_OBLIGATIE,ID_OBLIGATIE)
  };

  private DbAccessImpl _dbObj = null;
  private Declaratie100 _declaratie100 = null;
  private Obligatie[] _obligatie = null;
  /**
   * Number of obligatie elements whose end tag has been handled; it is also the pool slot that the
   * next obligatie start tag fills.
   */
  int _cntObligatie;

  public ValidatorImpl ( ) {
    super();
    init(_taguri,_tabelPrecedenta,DEC_NAMESPACE);
  }

  public void initializareDocument ( ){
    // On later documents the existing objects are kept, and only their parameters are refreshed
    // through setParams.
    if (_declaratie100 == null){
      _declaratie100 = new Declaratie100(this,null);

      // aloca obiectele obligatie o singura data
      _obligatie = new Obligatie[MAX_OCC_OBLIGATIE];
      for (int iObligatie = 0; iObligatie < MAX_OCC_OBLIGATIE; iObligatie++) {
        _obligatie[iObligatie] = new Obligatie(this, _declaratie100);
      }
    }else{
      _declaratie100.setParams();
      for (int iObligatie = 0; iObligatie < MAX_OCC_OBLIGATIE; iObligatie++) {
        _obligatie[iObligatie].setParams();
      }
    }
    // Reset for every document, so a new document fills the pool from slot 0 and ignores stale
    // slots beyond the new count.
    _cntObligatie = 0;
  }

  protected void endDeclaratie ( int separator ){
    _dbObj.endDeclaratie(separator);
  }

  public void finalizareDocument ( Info info ){
    // transfera datele validate din obiecte pentru eventualele prelucrari ulterioare
    // in obiectul info

    info._tipPerioada = "L";
    info._luna = adjustString(_declaratie100._luna);
    info._perioada  = adjustString(_declaratie100._luna);
    info._an   = adjustString(_declaratie100._an);
    info._numeDeclar = adjustString(_declaratie100._nume_declar);
    info._prenumeDeclar = adjustString(_declaratie100._prenume_declar);
    info._functieDeclar = adjustString(_declaratie100._functie_declar);
    info._cif      = adjustString(_declaratie100._cui);
    info._denumire = adjustString(_declaratie100._den);
    info._adresa   = adjustString(_declaratie100._adresa);
    info._telefon  = adjustString(_declaratie100._telefon);
    info._fax      = adjustString(_declaratie100._fax);
    info._mail     = adjustString(_declaratie100._mail);
    info._sumaControl = adjustString(_declaratie100._totalPlata_A);
    info.setValue("d_anulare", adjustString(_declaratie100._d_anulare));
    info.setValue("temei", adjustString(_declaratie100._temei));
    info.setValue("d_succ", adjustString(_declaratie100._d_succ));
    info.setValue("cifS", adjustString(_declaratie100._cifS));
    info.setValue("d_dizolv", adjustString(_declaratie100._d_dizolv));

    // The arrays are sized to the obligatie count, so a document with none yields empty arrays. If
    // this runs after a root end tag without database writes, entries appear in the sorted order
    // left by validareEndTag.
    String[] cod_oblig = new String[_cntObligatie];
    String[] tip_oblig = new String[_cntObligatie];
    String[] cod_bugetar = new String[_cntObligatie];
    String[] scadenta = new String[_cntObligatie];
    String[] suma_dat = new String[_cntObligatie];
    String[] suma_ded = new String[_cntObligatie];
    String[] suma_plata = new String[_cntObligatie];
    String[] suma_rest = new String[_cntObligatie];
    String[] cota = new String[_cntObligatie];

    //extrage datele de afisare
    for (int iObligatie = 0; iObligatie < _cntObligatie; iObligatie++) {
      // Only the code goes through adjustString; _name is appended unchanged, and a null name
      // becomes the text "null" through string concatenation.
      cod_oblig[iObligatie] =
        adjustString(_obligatie[iObligatie]._cod_oblig) +  " - " +
        _obligatie[iObligatie]._name;
      tip_oblig[iObligatie] = adjustString(_obligatie[iObligatie]._tip_oblig);
      cod_bugetar[iObligatie] = adjustString(_obligatie[iObligatie]._cod_bugetar);
      scadenta[iObligatie] = adjustString(_obligatie[iObligatie]._scadenta);
      suma_dat[iObligatie] = adjustString(_obligatie[iObligatie]._suma_dat);
      suma_ded[iObligatie] = adjustString(_obligatie[iObligatie]._suma_ded);
      suma_plata[iObligatie] = adjustString(_obligatie[iObligatie]._suma_plata);
      suma_rest[iObligatie] = adjustString(_obligatie[iObligatie]._suma_rest);
      // A missing cota becomes "0"; a present value is copied without adjustString.
      cota[iObligatie] =
          _obligatie[iObligatie]._cota == null ? "0" : _obligatie[iObligatie]._cota;
    }

    info.setValue("cod_oblig", cod_oblig);
    info.setValue("tip_oblig", tip_oblig);
    info.setValue("cod_bugetar", cod_bugetar);
    info.setValue("scadenta", scadenta);
    info.setValue("suma_dat", suma_dat);
    info.setValue("suma_ded", suma_ded);
    info.setValue("suma_plata", suma_plata);
    info.setValue("suma_rest", suma_rest);
    info.setValue("cota", cota);
    info.setValue("total_plata_1", Long.toString(_declaratie100._total_oblig_1));
    info.setValue("total_plata_2", Long.toString(_declaratie100._total_oblig_2));
  }

  /**
   * Creates a new access object on every call and keeps it in _dbObj. endDeclaratie and the
   * database branch of validareEndTag use that field, and it is null until this runs.
   */
  protected DECDbAccessRoot getDbAccess(){
    _dbObj = new DbAccessImpl();
    return _dbObj;
  }

  public int validareStartTag ( int tag ){
    switch (tag) {
      case ID_DECLARATIE100:
        _declaratie100.initialization();

        // checkTag runs before the flag changes, so it still sees extraction state 1.
        _declaratie100.checkTag(0);

        // trece de la starea 1 la starea 2 a extragerii valorilor
        if (_extractValuesFlag == 1){
          _extractValuesFlag = 2;
        }
        break;
      case ID_OBLIGATIE:
        // The slot is chosen by _cntObligatie, which advances only at the end tag, so the start
        // and end of one obligatie act on the same object.
        _obligatie[_cntObligatie].initialization();

        _obligatie[_cntObligatie].checkTag(0);
        break;
    }
    return 0;
  }

  public int validareEndTag ( int tag ){
    switch (tag) {
      case ID_DECLARATIE100:
        _declaratie100.aggregation(0);

        if (_writeDB){
          _dbObj.insertDeclaratie100(_declaratie100);
        }

        for (int iObligatie = 0; iObligatie < _cntObligatie; iObligatie++) {
          if (_writeDB) {
            _dbObj.insertObligatie(_obligatie[iObligatie]);
          }
        }

        if (!_writeDB){
          //Sorteaza obligatiile.
          Arrays.sort(_obligatie, 0, _cntObligatie);
          _declaratie100.checkUniqueness(_obligatie, _cntObligatie);
        }else{
          _dbObj.validariFinale();
        }

        break;
      case ID_OBLIGATIE:
        // aggregation runs on the current slot before the count moves on.
        _obligatie[_cntObligatie].aggregation(0);
        //Advance obligatie pointer
        _cntObligatie += 1;
        break;
    }
    return 0;
  }
}
