/*
 * Validates and holds the header of a D100 declaration. checkTag reads attributes from the
 * validator in a fixed order, keeping for numeric ones the text, the parsed value and an ok flag
 * taken from the validator's shared state right after each read. aggregation compares the declared
 * total with _sumaControl and checks the successor flag against cifS. checkUniqueness scans an
 * obligation list ordered by code to reject repeated codes. initialization resets every field, so
 * one instance can be reused for another declaration.
 */
package oblaro.v0;

import dec.DECConst;

public class Declaratie100 extends DataObjectRoot
{
public static final int TAG_COUNT = 1;

  /**
   * Compared with totalPlata_A in aggregation; initialization sets it back to 0.
   */
  long    _sumaControl;

  long    _total_oblig_1;
  long    _total_oblig_2;

  String _luna;
  long   _luna_f;
  boolean _luna_ok;

  String _an;
  long   _an_f;
  boolean _an_ok;

  String _d_succ;
  long   _d_succ_f;
  boolean _d_succ_ok;

  String _cifS;
  boolean _cifS_ok;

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
  long  _totalPlata_A_f;

  public Declaratie100(ValidatorImpl validator, DataObjectRoot parent)
  {
    super(validator, parent, TAG_COUNT);
  }

  public void checkTag(int tag)
  {
   startValidation(tag);

        // The validator reports the parsed value and validity through shared fields, so they are
        // copied right after each call, before the next read replaces them.
        _luna = _validator.nextAttributeInInterval(1L, 12L, "luna", 0, 1, 1);
        _luna_f = _validator._integerValue;
        _luna_ok = _validator._attributeOK;

        _an = _validator.nextAttributeInInterval(2011L, 2100L, "an", 0, 1, 1);
        _an_f = _validator._integerValue;
        _an_ok = _validator._attributeOK;

       // In extraction mode only month and year are read, and the method returns before
       // endValidation and the period check.
       if (_validator._extractValuesFlag == 1) return;

        _d_succ = _validator.nextAttributeInInterval(0L, 1L, "d_succ", 0, 1, 0);
        _d_succ_f = _validator._integerValue;
        _d_succ_ok = _validator._attributeOK;

        _cifS = _validator.nextAttributeAsCif("cifS", 0);
        _cifS_ok = _validator._attributeOK;

        _nume_declar = _validator.nextAttribute("nume_declar", 75, 4, 1);

        _prenume_declar = _validator.nextAttribute("prenume_declar", 75, 4, 1);

        _functie_declar = _validator.nextAttribute("functie_declar", 50, 4, 1);

        _cui = _validator.nextAttributeAsCif("cui", 1);

        _den = _validator.nextAttribute("den", 200, 4, 1);

        _adresa = _validator.nextAttribute("adresa", 1000, 4, 1);

        _telefon = _validator.nextAttribute("telefon", 15, 4, 0);

        _fax = _validator.nextAttribute("fax", 15, 4, 0);

        _mail = _validator.nextAttributeEmail("mail", 200, 0);

        // No ok flag is kept for totalPlata_A, so aggregation compares its parsed value whether or
        // not it was valid.
        _totalPlata_A = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "totalPlata_A", 0, 1, 1);
        _totalPlata_A_f = _validator._integerValue;

    // Years below 2011 already fall outside the interval read above; for 2011, month 10 adds R2
    // while month 11 passes, and any month of 2012 passes.
    if ((_an_f < 2011) || ((_an_f == 2011) && (_luna_f < 11)))
     {
       _validator.addError(
                            1, "R2", "", 
                            _validator.fillParams("nu puteti depune " +
                                                  "declaratia D100 in format XML " +
                                                  "pt. perioade anterioare lui 11.2011 (luna @0@, anul @1@)",
                                                   new Object[] { _luna, _an }));
     }

   endValidation(tag);
  }

  public void aggregation(int tag)
  {
    // Example: a total of 1500 with a control sum of 1500 passes; 1499 adds R11b showing both
    // values.
    if (_totalPlata_A_f != _sumaControl)
     {
      _validator.addError(1, "R11b", "", 
                          _validator.fillParams("totalPlata_A (@0@) = Suma(suma_dat + suma_ded + suma_plata + suma_rest) (@1@)",
                                   new Object[] { _totalPlata_A, Long.toString(_sumaControl)}));
     }

    // Checked only when both attributes parsed correctly; d_succ = 1 with no cifS adds R2d.
    if ((_d_succ_ok)&&(_cifS_ok))
     {
      if ((_d_succ_f != 0) && (_cifS == null))
      {
       _validator.addError(1, "R2d", "", 
                          "daca atributul d_succ este diferit de zero (bifat) atunci atributul cifS trebuie sa fie completat");
      }
     }
  }

  public void initialization()
  {
    _luna = null;
    _luna_f = 0;
    _luna_ok = false;

    _an = null;
    _an_f = 0;
    _an_ok = false;

    _d_succ = null;
    _d_succ_f = 0;
    _d_succ_ok = false;

    _cifS = null;
    _cifS_ok = false;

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
  }

  /**
   * Only neighbouring entries are compared, so the first numarObligatii entries must already be
   * ordered so that equal codes are adjacent.
   */
  public void checkUniqueness(Obligatie[] declarationList, int numarObligatii)
  {
   Obligatie crt;
   Obligatie prev = null;

   int codOblig;

    for (int i = 0; i < numarObligatii; i++)
    {
      crt = declarationList[i];
      codOblig = (int)crt._cod_oblig_f;

      if ((prev != null) && (codOblig == prev._cod_oblig_f)) 
      {

        // Repeats of 510 or of any code from 200 to 299 are allowed here; any other repeated code
        // adds R15.
        if ((codOblig != 510) && ((codOblig < 200) || (codOblig > 299)))
        {
        _validator.addError(1, "R15", "", 
                            _validator.fillParams("nu se accepta mai multe declaratii cu cod_oblig = @0@ in aceeasi luna", 
                                                  new Object[] {crt._cod_oblig}));
        }

        // For 510, a third consecutive entry adds R15.1. Otherwise any repeat with the same
        // _scadentaFormatSort adds R15.2, even after R15. Examples: 510,510,510 gives R15.1 on the
        // third; 210,210 with equal due keys gives R15.2; 100,100 with equal due keys gives both
        // R15 and R15.2.
        if ((codOblig == 510) && (i>=2) && (codOblig == declarationList[i-2]._cod_oblig_f))
        {           //mai mult de 2 oblig 510
        _validator.addError(1, "R15.1", "",   
                            _validator.fillParams("nu se accepta mai mult de 2 declaratii cu cod_oblig = @0@ in aceeasi luna", 
                                               new Object[] {crt._cod_oblig}));              
        }
        else if (prev._scadentaFormatSort.equals(crt._scadentaFormatSort))
        {           //aceeasi scadenta
        _validator.addError(1, "R15.2", "",   
                            _validator.fillParams("nu se accepta mai multe declaratii cu cod_oblig = @0@ si avand aceeasi scadenta (@1@)", 
                                               new Object[] {crt._cod_oblig, crt._scadenta}));              
        }

      }

    // Only the previous entry is kept; the check two entries back reads the list directly.
    prev = crt;
    }

  }

}
