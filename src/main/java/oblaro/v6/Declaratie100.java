package oblaro.v6;

import dec.DECConst;

/**
 * Holds and validates the attributes of the single declaratie100 tag, and checks totals and rules
 * across its obligations.
 */
public class Declaratie100 extends DataObjectRoot
{

  public static final int TAG_COUNT = 1;

  /**
   * Running total compared against totalPlata_A in aggregation; reset only by initialization.
   */
  long _sumaControl;

  long _total_oblig_1;

  long _total_oblig_2;

  // element: luna, tip:luna
  String _luna;

  long _luna_f;

  boolean _luna_ok;

  // element: an, tip:an
  String _an;

  long _an_f;

  boolean _an_ok;

  // element: d_anulare, tip:D
  String _d_anulare;

  long _d_anulare_f;

  boolean _d_anulare_ok;

  // element: temei, tip:U
  String _temei;

  long _temei_f;

  boolean _temei_ok;

  // element: d_succ, tip:D
  String _d_succ;

  long _d_succ_f;

  boolean _d_succ_ok;

  // element: cifS, tip:C
  String _cifS;

  boolean _cifS_ok;

  // element: d_dizolv, tip:D
  String _d_dizolv;

  long _d_dizolv_f;

  boolean _d_dizolv_ok;

  // element: d_energie, tip:D
  String _d_energie;

  long _d_energie_f;

  boolean _d_energie_ok;

  // element: nume_declar, tip:s
  String _nume_declar;

  // element: prenume_declar, tip:s
  String _prenume_declar;

  // element: functie_declar, tip:s
  String _functie_declar;

  // element: cui, tip:cif
  String _cui;

  // element: den, tip:S
  String _den;

  // element: adresa, tip:S
  String _adresa;

  // element: telefon, tip:L
  String _telefon;

  // element: fax, tip:L
  String _fax;

  // element: mail, tip:email
  String _mail;

  // element: totalPlata_A, tip:long
  String _totalPlata_A;

  long _totalPlata_A_f;

  // Constructor
  public Declaratie100(ValidatorImpl v, DataObjectRoot p)
  {
    super(v, p, TAG_COUNT);
  }

  /**
   * Attributes must be read in this order because each call consumes the next attribute and leaves
   * its number and status in shared validator fields.
   */
  public void checkTag(int tagIndex)
  {
    startValidation(tagIndex);

    // element: luna, tip:luna
    _luna = _validator.nextAttributeInInterval(1, 12, "luna", 0, 1, 1);
    _luna_f = _validator._integerValue;
    _luna_ok = _validator._attributeOK;

    // element: an, tip:an
    _an = _validator.nextAttributeInInterval(2011, 2100, "an", 0, 1, 1);
    _an_f = _validator._integerValue;
    _an_ok = _validator._attributeOK;

    // When only extracting values, stop after month and year; the remaining fields stay as
    // initialization left them.
    if (_validator._extractValuesFlag == 1)
    {
      return;
    }

    // element: d_anulare, tip:D
    _d_anulare = _validator.nextAttributeInInterval(0, 1, "d_anulare", 0, 1, 1);
    _d_anulare_f = _validator._integerValue;
    _d_anulare_ok = _validator._attributeOK;

    // element: temei, tip:U
    _temei = _validator.nextAttributeInInterval(1, 2, "temei", 0, 1, 0);
    _temei_f = _validator._integerValue;
    _temei_ok = _validator._attributeOK;

    // element: d_succ, tip:D
    _d_succ = _validator.nextAttributeInInterval(0, 1, "d_succ", 0, 1, 0);
    _d_succ_f = _validator._integerValue;
    _d_succ_ok = _validator._attributeOK;

    // element: cifS, tip:C
    _cifS = _validator.nextAttributeAsCif("cifS", 0);
    _cifS_ok = _validator._attributeOK;

    // element: d_dizolv, tip:D
    _d_dizolv = _validator.nextAttributeInInterval(0, 1, "d_dizolv", 0, 1, 0);
    _d_dizolv_f = _validator._integerValue;
    _d_dizolv_ok = _validator._attributeOK;

    // element: d_energie, tip:D
    _d_energie = _validator.nextAttributeInInterval(0, 1, "d_energie", 0, 1, 0);
    _d_energie_f = _validator._integerValue;
    _d_energie_ok = _validator._attributeOK;

    // element: nume_declar, tip:s
    _nume_declar = _validator.nextAttribute("nume_declar", 75, 4, 1);

    // element: prenume_declar, tip:s
    _prenume_declar = _validator.nextAttribute("prenume_declar", 75, 4, 1);

    // element: functie_declar, tip:s
    _functie_declar = _validator.nextAttribute("functie_declar", 50, 4, 1);

    // element: cui, tip:cif
    _cui = _validator.nextAttributeAsCif("cui", 1);

    // element: den, tip:S
    _den = _validator.nextAttribute("den", 200, 4, 1);

    // element: adresa, tip:S
    _adresa = _validator.nextAttribute("adresa", 1000, 4, 1);

    // element: telefon, tip:L
    _telefon = _validator.nextAttribute("telefon", 15, 4, 0);

    // element: fax, tip:L
    _fax = _validator.nextAttribute("fax", 15, 4, 0);

    // element: mail, tip:email
    _mail = _validator.nextAttributeEmail("mail", 200, 0);

    // element: totalPlata_A, tip:long
    _totalPlata_A = _validator.nextAttributeInInterval(DECConst.LONG_0,
        DECConst.LONG_15, "totalPlata_A", 0, 1, 1);
    _totalPlata_A_f = _validator._integerValue;

    // depunere incepand cu 11.2011
    if (_an_f < 2011 || ((_an_f == 2011) && (_luna_f < 11)))
    {
      _validator.addError(1, "R2", "", _validator.fillParams(
          "nu puteti depune declaratia D100 in format XML pt. perioade anterioare lui 11.2011 (luna @0@, anul @1@)",
          new Object[] { _luna, _an }));
    }

    endValidation(tagIndex);
  }

  public void aggregation(int tagIndex)
  {

    // totalPlata_A = Σ(suma_dat+suma_ded+suma_plata+suma_rest)
    if (_totalPlata_A_f != _sumaControl)
    {
      _validator.addError(1, "R11b", "",
          _validator.fillParams(
              "totalPlata_A (@0@) = Suma(suma_dat + suma_ded + suma_plata + suma_rest) (@1@)",
              new Object[] { _totalPlata_A, Long.toString(_sumaControl) }));
    }

    // Daca d_anulare este diferit de 0 → temei > 0
    if (_d_anulare_f != 0)
    {
      if (_temei_f == 0)
      {
        _validator
            .addError(
                1,
                "R2b",
                "",
                "daca atributul d_anulare este diferit de zero (bifat) atunci atributul temei trebuie sa fie completat");
      }
    }

    // Only checked when both values parsed, so a malformed d_succ or cifS does not also raise R2d.
    if (_d_succ_ok && _cifS_ok)
    {
      // Daca d_succ este diferit de 0 → cifS ok si diferit de null
      if (_d_succ_f != 0)
      {
        if (_cifS == null)
        {
          _validator
              .addError(
                  1,
                  "R2d",
                  "",
                  "daca atributul d_succ este diferit de zero (bifat) atunci atributul cifS trebuie sa fie completat");
        }
      }
    }

  }

  /**
   * Must run before every checkTag because the same object is reused for each document.
   */
  public void initialization()
  {

    _luna = null;

    _luna_f = 0;

    _luna_ok = false;

    _an = null;

    _an_f = 0;

    _an_ok = false;

    _d_anulare = null;

    _d_anulare_f = 0;

    _d_anulare_ok = false;

    _temei = null;

    _temei_f = 0;

    _temei_ok = false;

    _d_succ = null;

    _d_succ_f = 0;

    _d_succ_ok = false;

    _cifS = null;

    _cifS_ok = false;

    _d_dizolv = null;

    _d_dizolv_f = 0;

    _d_dizolv_ok = false;

    _nume_declar = null;

    _prenume_declar = null;

    _functie_declar = null;

    _cui = null;

    _den = null;

    _adresa = null;

    _telefon = null;

    _fax = null;

    _mail = null;

    _totalPlata_A = null;

    _totalPlata_A_f = 0;

    _sumaControl = 0;

    _total_oblig_1 = 0;

    _total_oblig_2 = 0;

    _d_energie = null;

    _d_energie_f = 0;

    _d_energie_ok = false;
  }

  /**
   * Expects the array sorted so equal cod_oblig values are adjacent; only neighbouring entries are
   * compared.
   */
  public void checkUniqueness(Obligatie obligatie[], int maxIndex)
  {
    Obligatie curenta;
    Obligatie precedenta = null;
    int x;
    int codOblig = 0;

    for (x = 0; x < maxIndex; x++)
    {
      curenta = obligatie[x];
      codOblig = (int) curenta._cod_oblig_f;

      if (precedenta != null)
      {
        // daca cod_oblig identic cu cel anterior
        if (codOblig == precedenta._cod_oblig_f)
        {
          // Code 510 and codes 200 to 299 may repeat; any other repeated code raises R15.
          if (!((codOblig == 510) || (codOblig >= 200 && codOblig <= 299)))
          {
            _validator.addError(1, "R15", "", _validator.fillParams(
                "nu se accepta mai multe declaratii cu cod_oblig = @0@ in aceeasi luna",
                new Object[] { curenta._cod_oblig }));

          }

          // a 3-a declaratie cu 510 in aceeasi luna
          if (codOblig == 510 && x >= 2
              && codOblig == obligatie[x - 2]._cod_oblig_f)
          {
            _validator.addError(1, "R15.1", "", _validator.fillParams(
                "nu se accepta mai mult de 2 declaratii cu cod_oblig = @0@ in aceeasi luna",
                new Object[] { curenta._cod_oblig }));
          }
          else
          {
            // compara cu precedenta
            if (precedenta._scadentaFormatSort.equals(curenta._scadentaFormatSort))
            {
              _validator.addError(1, "R15.2", "", _validator.fillParams(
                  "nu se accepta mai multe declaratii cu cod_oblig = @0@ si avand aceeasi scadenta (@1@)",
                  new Object[] { curenta._cod_oblig, curenta._scadenta }));
            }
          }
        }
      }
      precedenta = curenta;
    } // end for
  } // end checkUniqueness

} // end declaration100
