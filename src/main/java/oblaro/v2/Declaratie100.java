/*
 * Holds and checks the attributes of a declaratie100 root element. checkTag reads the attributes
 * through the validator in a fixed order, keeping the text of each and, for some, a parsed number
 * (_f) and a validity flag (_ok). aggregation applies cross-field rules, including a comparison of
 * the declared total with _sumaControl. checkUniqueness scans the sorted obligations for forbidden
 * repeats. initialization clears every field, so one instance can be reused across documents.
 */
package oblaro.v2;

import dec.DECConst;

public class Declaratie100 extends DataObjectRoot {
  public final static int TAG_COUNT = 1;

  /**
   * Not assigned in this class apart from the reset in initialization; aggregation compares the
   * parsed totalPlata_A against it. The two totals below are likewise only cleared here.
   */
  long _sumaControl;
  long _total_oblig_1;
  long _total_oblig_2;

  String _luna;
  long _luna_f;
  boolean _luna_ok;
  String _an;
  long _an_f;
  boolean _an_ok;
  String _d_anulare;
  long _d_anulare_f;
  boolean _d_anulare_ok;
  String _temei;
  long _temei_f;
  boolean _temei_ok;
  String _d_succ;
  long _d_succ_f;
  boolean _d_succ_ok;
  String _cifS;
  boolean _cifS_ok;
  String _d_dizolv;
  long _d_dizolv_f;
  boolean _d_dizolv_ok;
  String _nume_declar;
  String _prenume_declar;
  String _functie_declar;
  String _cui;
  String _den;
  String _adresa;
  String _telefon;
  String _fax;
  String _mail;
  String _totalPlata_A;
  long _totalPlata_A_f;

  public Declaratie100(ValidatorImpl validObj, DataObjectRoot parent ) {
    super(validObj, parent, TAG_COUNT);
  }

  public void checkTag(int tag) {
    // After each attribute call, _integerValue and _attributeOK describe only that attribute, so
    // they are copied at once and the order of calls must stay as it is. The accepted ranges are
    // luna 1 to 12 and an 2011 to 2100.
    startValidation(tag);
    //verificare atribut luna
    _luna = _validator.nextAttributeInInterval(1L, 12L, "luna",
      0, 1, 1);
    //f_luna
    _luna_f = _validator._integerValue;
    //luna_ok
    _luna_ok = _validator._attributeOK;

    //verificare atribut an
    _an = _validator.nextAttributeInInterval(2011L, 2100L, "an", 0, 1, 1);
    //f_an
    _an_f = _validator._integerValue;
    //an_ok
    _an_ok = _validator._attributeOK;

    // In extraction state 1 only luna and an are read. The method then returns without
    // endValidation, so no attribute list is stored for the tag.
    if (_validator._extractValuesFlag == 1){
      return;
    }

    //verificare atribut d_anulare
    _d_anulare = _validator.nextAttributeInInterval(0L, 1L, "d_anulare", 0, 1, 1);
    //f_d_anulare
    _d_anulare_f = _validator._integerValue;
    //d_anulare_ok
    _d_anulare_ok = _validator._attributeOK;

    //verificare atribut temei
    _temei = _validator.nextAttributeInInterval(1L, 2L, "temei", 0, 1, 0);
    //f_temei
    _temei_f = _validator._integerValue;
    //temei_ok
    _temei_ok = _validator._attributeOK;

    //verificare atribut d_succ
    _d_succ = _validator.nextAttributeInInterval(0L, 1L, "d_succ", 0, 1, 0);
    //f_d_succ
    _d_succ_f = _validator._integerValue;
    //d_succ_ok
    _d_succ_ok = _validator._attributeOK;

    //verificare atribut cifS
    _cifS = _validator.nextAttributeAsCif("cifS", 0);
    //cifS_ok
    _cifS_ok = _validator._attributeOK;

    //verificare atribut d_dizolv
    _d_dizolv = _validator.nextAttributeInInterval(0L, 1L, "d_dizolv", 0, 1, 0);
    //f_d_dizolv
    _d_dizolv_f = _validator._integerValue;
    //d_dizolv_ok
    _d_dizolv_ok = _validator._attributeOK;

    //verificare atribut nume_declar
    _nume_declar = _validator.nextAttribute("nume_declar", 75 /*max_lungime*/, 4, 1);

    //verificare atribut prenume_declar
    _prenume_declar = _validator.nextAttribute("prenume_declar", 75 /*max_lungime*/, 4, 1);

    //verificare atribut functie_declar
    _functie_declar = _validator.nextAttribute("functie_declar", 50 /*max_lungime*/, 4, 1);

    //verificare atribut cui
    _cui = _validator.nextAttributeAsCif("cui", 1);

    //verificare atribut den
    _den = _validator.nextAttribute("den", 200 /*max_lungime*/, 4, 1);

    //verificare atribut adresa
    _adresa = _validator.nextAttribute("adresa", 1000 /*max_lungime*/, 4, 1);

    //verificare atribut telefon
    _telefon = _validator.nextAttribute("telefon", 15 /*max_lungime*/, 4, 0);

    //verificare atribut fax
    _fax = _validator.nextAttribute("fax", 15 /*max_lungime*/, 4, 0);

    //verificare atribut mail
    _mail = _validator.nextAttributeEmail("mail", 200 /*max_lungime*/, 0);

    //verificare atribut totalPlata_A
    _totalPlata_A = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "totalPlata_A", 0, 1, 1);
    //f_totalPlata_A
    _totalPlata_A_f = _validator._integerValue;


    // Rejects periods before month 11 of 2011. For example, luna 10 with an 2011 fails, luna 11
    // with an 2011 passes, and any year after 2011 passes whatever the month.
    if (_an_f < 2011
       ||
       (_an_f == 2011 && _luna_f < 11)) {
      _validator.addError(1,
                          "R2",
                          "",
                          _validator.fillParams(
                              "nu puteti depune declaratia D100 in format XML pt. perioade anterioare lui 11.2011 (luna @0@, anul @1@)",
                              new Object[] {_luna, _an})
                          );
    }

    endValidation(tag);
  }

  public void aggregation(int tag) {
    // totalPlata_A trebuie sa fie egal cu suma de control calculata
    if (_totalPlata_A_f != _sumaControl) {
      // For example, totalPlata_A 500 against a control sum of 480 raises R11b, with both values
      // in the message.
      _validator.addError(1,
                          "R11b",
                          "",
                          _validator.fillParams("totalPlata_A (@0@) = Suma(suma_dat + suma_ded + suma_plata + suma_rest) (@1@)",
                                          new Object[] { _totalPlata_A, Long.toString(_sumaControl)})
                          );
    }

    // anularea declaratiei trebuie insotita de completarea campului temei
    if (_d_anulare_f != 0
        && _temei_f == 0) {
      // d_anulare 1 with temei 0 raises R2b; d_anulare 0 never does.
      _validator.addError(1,
                          "R2b",
                          "",
                          "daca atributul d_anulare este diferit de zero (bifat) atunci atributul temei trebuie sa fie completat");
    }

    // suc=1 cifS
    if (_d_succ_ok && _cifS_ok) {
      // Checked only when both d_succ and cifS were read as valid, so an invalid value in either
      // one suppresses R2d.
      if (_d_succ_f != 0
          && _cifS == null
      ) {
        _validator.addError(1,
                            "R2d",
                            "",
                            "daca atributul d_succ este diferit de zero (bifat) atunci atributul cifS trebuie sa fie completat");
      }
    }


  }

  /**
   * Clears every text, number and flag, including the control sum and both totals, so nothing from
   * the previous document carries into the next checkTag or aggregation.
   */
  public void initialization(){
    _luna = null; _luna_f = 0; _luna_ok = false;
    _an = null; _an_f = 0; _an_ok = false;
    _d_anulare = null; _d_anulare_f = 0; _d_anulare_ok = false;
    _temei = null; _temei_f = 0; _temei_ok = false;
    _d_succ = null; _d_succ_f = 0; _d_succ_ok = false;
    _cifS = null; _cifS_ok = false;
    _d_dizolv= null; _d_dizolv_f = 0; _d_dizolv_ok = false;
    _nume_declar = null;
    _prenume_declar = null;
    _functie_declar = null;
    _cui = null;
    _den = null;
    _adresa = null;
    _telefon = null;
    _fax = null;
    _mail = null;
    _totalPlata_A = null; _totalPlata_A_f = 0;
    _sumaControl = 0;
    _total_oblig_1 = 0;
    _total_oblig_2 = 0;
  }

  /**
   * Expects arr sorted so that equal cod_oblig values are neighbours, and examines only the first
   * cnt entries. Each entry is compared with its predecessor, and for code 510 also with the entry
   * two places back.
   */
  public void checkUniqueness(Obligatie[] arr, int cnt) {
    Obligatie previousObligatie = null;
    Obligatie currentObligatie = null;
    int cod_oblig;

    for(int itr = 0; itr < cnt; itr++) {
      currentObligatie = arr[itr];
      // The long code is narrowed to int before the comparisons.
      cod_oblig = (int) currentObligatie._cod_oblig_f;
      if (previousObligatie != null && cod_oblig == previousObligatie._cod_oblig_f) {
        // nu se accepta mai multe declaratii cu aceiasi cod_oblig in aceasi
        // luna supus validarii
        if (cod_oblig != 510 && !(cod_oblig >= 200 && cod_oblig <= 299)) {
          // Any repeated code except 510 and 200 to 299 raises R15; for example, codes 102, 102
          // do.
          _validator.addError(1,
                              "R15",
                              "",
                              _validator.fillParams("nu se accepta mai multe declaratii cu cod_oblig = @0@ in aceeasi luna",
                                              new Object[] {currentObligatie._cod_oblig}));
        }
        // For 510, a third or later occurrence raises R15.1: in 510, 510, 510 the entry at index 2
        // matches index 0. Otherwise equal _scadentaFormatSort raises R15.2, including for repeats
        // that just raised R15. So 102, 102 with the same due date gets both errors, while 201,
        // 201 gets only R15.2.
        if (cod_oblig == 510 && itr >= 2 && cod_oblig == arr[itr-2]._cod_oblig_f) {
          _validator.addError(1,
                              "R15.1",
                              "",
                              _validator.fillParams("nu se accepta mai mult de 2 declaratii cu cod_oblig = @0@ in aceeasi luna",
                                              new Object[] {currentObligatie._cod_oblig}));
        } else if (previousObligatie._scadentaFormatSort.equals(currentObligatie._scadentaFormatSort)) {
          // nu se accepta 2 declaratii cu cod oblig si scadenta egale
          _validator.addError(1,
                              "R15.2",
                              "",
                              _validator.fillParams("nu se accepta mai multe declaratii cu cod_oblig = @0@ si avand aceeasi scadenta (@1@)",
                                              new Object[] {currentObligatie._cod_oblig, currentObligatie._scadenta}));
        }
      }
      previousObligatie = currentObligatie;
    }
  }

}
