/*
 * Holds the root tag data of one D100 declaration and validates it in stages. checkTag reads the
 * attributes one by one through the validator's nextAttribute methods and stores each raw string
 * with the parsed value and OK flag the validator exposes after the read. aggregation then
 * compares the declared totals with _sumaControl, distrib, suma620, impozit620 and related fields,
 * which this class only resets and reads. checkUniqueness scans an already sorted obligation array
 * for repeated codes, and initialization clears every field, including the static CNP set, before
 * each document.
 */
package oblaro.v3;

import dec.DECConst;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class Declaratie100 extends DataObjectRoot
{

//**************************************************************************
// CONSTANTE
//**************************************************************************
 public static final int TAG_COUNT = 1;

//**************************************************************************
// ATRIBUTE
//**************************************************************************
  long _sumaControl;
  long _total_oblig_1, _total_oblig_2;

  //Date perioada
  String _luna;
  /**
   * Each attribute keeps up to three forms: the raw text, its parsed value with the _f suffix, and
   * an _ok flag copied from the validator's _attributeOK.
   */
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

  //Declarant
  String _nume_declar;
  String _prenume_declar;
  String _functie_declar;

  //Contribuabil
  String _cui;
  String _den;
  String _adresa;
  String _telefon;
  String _fax;
  String _mail;
  
   String _totalPlata_A;
  long _totalPlata_A_f;
  //Distrib
  String _suma_distrib;
  double _suma_distrib_f;
  boolean _suma_distrib_ok;
  
  double val_distribuita;
  /**
   * These totals and the e_ counters start at zero for each document and feed the distribution and
   * 620 checks in aggregation.
   */
  long suma620 = 0;
  long distrib = 0;

  long e_distrib, e_620;
  long impozit620, obligatie620;

  String _nr_borderou;
  boolean _nr_borderou_ok;

  String _nr_data_borderou;
  Date _nr_data_borderou_f;
  boolean _nr_data_borderou_ok;
  
  //cnp-uri pentru verificarea unicitatii
  public static Set<String> _cnpUnic = new HashSet<String>();

//**************************************************************************
// METODE
//**************************************************************************
  //Constructor
  public Declaratie100(ValidatorImpl validator, DataObjectRoot tata)
  {
    // TAG_COUNT sizes the inherited attribute list, one slot per tag index passed to checkTag.
    super(validator, tata, TAG_COUNT);
  }

  //Validare nivel tag Declaratie100
  public void checkTag(int tag)
  {
    // Attributes are read in schema order after startValidation, and the validator's value and OK
    // fields are copied right after each read so each attribute keeps its own.
    startValidation(tag);

    _luna  = _validator.nextAttributeInInterval(1L, 12L, "luna", 0,1,1);
    _luna_f = _validator._integerValue; _luna_ok = _validator._attributeOK;

    _an = _validator.nextAttributeInInterval(2011L, 2100L, "an",0,1,1);
    _an_f=_validator._integerValue; _an_ok = _validator._attributeOK;

    // For criteria extraction only luna and an are needed, so the method returns here, before the
    // remaining attributes and before endValidation.
    if(_validator._extractValuesFlag == 1)
      return; //Extragere criterii - merge pana aici

    _d_anulare = _validator.nextAttributeInInterval(0L, 1L, "d_anulare", 0,1,1);
    _d_anulare_f=_validator._integerValue; _d_anulare_ok = _validator._attributeOK;

   _temei = _validator.nextAttributeInInterval(1L, 2L, "temei", 0,1,0);
    _temei_f=_validator._integerValue; _temei_ok = _validator._attributeOK;

    _d_succ = _validator.nextAttributeInInterval(0L, 1L, "d_succ", 0,1,0);
    _d_succ_f=_validator._integerValue; _d_succ_ok = _validator._attributeOK;

    _cifS = _validator.nextAttributeAsCif("cifS", 0);
    _cifS_ok = _validator._attributeOK;

    _d_dizolv = _validator.nextAttributeInInterval(0L, 1L, "d_dizolv", 0,1,0);
    _d_dizolv_f=_validator._integerValue; _d_dizolv_ok = _validator._attributeOK;

    _nume_declar=_validator.nextAttribute("nume_declar",75,4,1);
    _prenume_declar=_validator.nextAttribute("prenume_declar",75,4,1);
    _functie_declar=_validator.nextAttribute("functie_declar",50,4,1);

    _cui=_validator.nextAttributeAsCif("cui", 1);
    _den=_validator.nextAttribute("den",200,4,1);
    _adresa=_validator.nextAttribute("adresa",1000,4,1);
    _telefon=_validator.nextAttribute("telefon",15,4, 0);
    _fax=_validator.nextAttribute("fax",15,4, 0);
    _mail=_validator.nextAttributeEmail("mail",200, 0);

    // Only the numeric value is kept here; no OK flag is stored for totalPlata_A.
    _totalPlata_A = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "totalPlata_A", 
    	0,1,1);
    _totalPlata_A_f = _validator._integerValue;

    _suma_distrib = _validator.nextAttributeDblPattern(0d, null, 15, 2, "suma_distrib", 0);
    _suma_distrib_f = _validator._realValue; _suma_distrib_ok = _validator._attributeOK;
    _nr_borderou=_validator.nextAttribute("nr_borderou",20,4,0); 
    _nr_borderou_ok = _validator._attributeOK;

     // Data inregistrare borderou:
	 _nr_data_borderou = _validator.nextAttribute("data_borderou",0,3,0);
	 // The data_borderou attribute is stored in the _nr_data_borderou fields, together with the
	 // validator's parsed Date.
	 _nr_data_borderou_f=_validator._dateValue; _nr_data_borderou_ok = _validator._attributeOK;

    // Periods before 11.2011 are rejected: luna 10 with an 2011 gives R2, while luna 11 with an
    // 2011, or any luna with an 2012, passes.
    if(_an_f < 2011 || (_an_f == 2011 && _luna_f < 11))

      _validator.addError(1, "R2", "",
                          _validator.fillParams("nu puteti depune declaratia D100 in format XML pt. perioade anterioare lui 11.2011 " +
                          "(luna @0@, anul @1@)" , new Object[] {_luna, _an }));
    


    endValidation(tag);
  }

// validari agregare nivel declaratie100
//**************************************************************************
 public void aggregation(int tag)
  {

// The declared total must equal _sumaControl exactly, compared as longs.
if(_totalPlata_A_f != _sumaControl) 
      _validator.addError(1, "R11b", "",
        _validator.fillParams("totalPlata_A (@0@) = Suma(suma_dat + suma_ded + suma_plata + suma_rest) (@1@)",
          new Object[]{_totalPlata_A, Long.toString(_sumaControl)}));
          
    //R2b - daca se bifeaza d_anulare, atunci se completeaza si temeiul
    if(_d_anulare_f != 0 && _temei_f == 0)
      _validator.addError(1, "R2b", "",
          "daca atributul d_anulare este diferit de zero (bifat) atunci atributul temei trebuie sa fie completat");
          
    // R2d is checked only when both d_succ and cifS were read successfully.
    if(_d_succ_ok && _cifS_ok && (_d_succ_f != 0 && _cifS == null))
      _validator.addError(1, "R2d", "",
          "daca atributul d_succ este diferit de zero (bifat) atunci atributul cifS trebuie sa fie completat");

    // distrib is kept in hundredths: 12345 becomes 123.45, which is compared exactly, as a double,
    // with the parsed suma_distrib.
    double suma_distrib = (double)distrib/100;
    
    if(suma_distrib != _suma_distrib_f)
        _validator.addError(1, "R11e", "",
          _validator.fillParams("suma_distrib (@0@) diferita de suma calculata (@1@)",
           new Object[]{_suma_distrib, Double.toString(suma_distrib)}));

    // impozit620 is in hundredths: divided by 100.0 it keeps the fraction for round.
    if(obligatie620 != _validator.round(impozit620/100.0))
        _validator.addError(1, "R11f", "",
          _validator.fillParams("total plata obligatie 620 (@0@)diferit de suma calculata (@1@)",
           new Object[]{ Long.toString(obligatie620),  Long.toString(_validator.round(impozit620/100.0))}));

    
    // suma620 is compared with suma_distrib rounded by the validator. The last check flags the
    // case where exactly one of e_620 and e_distrib is nonzero: 1 and 0 give product 0 and sum 1,
    // which is an error, while 1 and 1, or 0 and 0, pass.
    if(suma620 < _validator.round(_suma_distrib_f))
      _validator.addError(1, "R11e", "",
        _validator.fillParams("suma_distrib (@0@) nu poate depasi suma de plata pt cod oblig 620 (@1@)",
             new Object[]{_suma_distrib, Long.toString(suma620)}));
             
    //sectiunea de distribuire apare daca in cadrul obligatiei este 620 si suma suma_dat este > 0.
    if(e_620 * e_distrib == 0  && (e_620 + e_distrib > 0))
    	      _validator.addError(1, "R11e", "",
        _validator.fillParams("sectiunea distrib apare <=> cod_oblig=620 si suma_dat >0", new Object[]{}));
}


  //Initializare pentru un document nou
  //**************************************************************************
  public void initialization()
  {
    //Date generale
    _luna = null; _luna_f = 0; _luna_ok = false;
    // Called at each root start tag, so no value from the previous document carries into the
    // checks.
    _an = null; _an_f = 0;  _an_ok = false;


    _d_anulare = null; _d_anulare_f = 0; _d_anulare_ok = false;
    _temei = null; _temei_f = 0; _temei_ok = false;

    _d_succ = null; _d_succ_f = 0; _d_succ_ok = false;
    _cifS = null; _cifS_ok = false;

    _d_dizolv = null; _d_dizolv_f = 0; _d_dizolv_ok = false;

    //Date declarant
    _nume_declar = null;
    _prenume_declar = null;
    _functie_declar = null;

    //Date contribuabil
    _cui = null;
    _den = null;
    _adresa = null;
    _telefon = null;
    _fax = null;
    _mail = null;

    _totalPlata_A = null;
    _totalPlata_A_f = 0;
    _sumaControl = 0;
    _total_oblig_1 = _total_oblig_2 = 0;

    //Intrare borderou
    _nr_borderou = null; _nr_borderou_ok = false;
    _nr_data_borderou = null; _nr_data_borderou_f = null; _nr_data_borderou_ok = false;

    //Date distrib
    _suma_distrib=null;
    _suma_distrib_f = 0;
    _suma_distrib_ok=false;
    
     val_distribuita=0;
     suma620 = 0;
     distrib = 0;
     // _cnpUnic is static, so clearing it here empties the one set shared by every Declaratie100
     // instance.
     _cnpUnic.clear();
     
   e_distrib = e_620 = 0;
     impozit620 = obligatie620 = 0;
}

  /////////////////////////////////////////////////////////////////////
  // verificare unicitate obligatii
  /////////////////////////////////////////////////////////////////////
  public void checkUniqueness(Obligatie[] obligatii, int numarObligatii)
  {
    // se presupune ca sunt sortate.
    Obligatie crt = null, prev = null;
    // Each obligation is compared with the one before it, which finds every repeat only because
    // sorting puts equal codes next to each other.
    int codOblig;

    for(int index = 0; index < numarObligatii; ++index)
    {
      crt = obligatii[index];

      codOblig = (int)crt._cod_oblig_f;

      if(prev != null)
      {
        if(codOblig == prev._cod_oblig_f)
        {
          // A repeated code is rejected with R15 unless the code is 510 or lies in 200..299.
          if((codOblig != 510) && (codOblig < 200 || codOblig > 299))
            _validator.addError(1, "R15", "",
                _validator.fillParams("nu se accepta mai multe declaratii cu cod_oblig = @0@ in aceeasi luna",
                                      new Object[]{crt._cod_oblig}));
          // For 510, a third adjacent copy gives R15.1: in [510, 510, 510] the entry at index 2
          // matches index 0. Every other repeat, including one that already got R15, goes to the
          // else branch and gets R15.2 when its _scadentaFormatSort equals the previous one's.
          if(codOblig == 510 && index >= 2 && codOblig == obligatii[index - 2]._cod_oblig_f)
          {
              _validator.addError(1, "R15.1", "",
                _validator.fillParams("nu se accepta mai mult de 2 declaratii cu cod_oblig = @0@ in aceeasi luna",
                new Object[]{crt._cod_oblig}));
          }else
            //cod_oblig egal cu precedentul si scadente identice
            if(prev._scadentaFormatSort.equals(crt._scadentaFormatSort)//R15.2
            )
          _validator.addError(1, "R15.2", "",
                _validator.fillParams("nu se accepta mai multe declaratii cu cod_oblig = @0@ si avand aceeasi scadenta (@1@)",
                              new Object[]{crt._cod_oblig,crt._scadenta}));          
        }
      }

      // prev advances on every entry, so only neighbours are compared, apart from the look two
      // places back for 510.
      prev = crt;
    }
}


}
