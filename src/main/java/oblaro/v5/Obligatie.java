/*
 * Validates one obligation record inside a parent Declaratie100 and adds its amounts to that
 * parent. checkTag reads the attributes in a fixed order through the shared validator. While the
 * record's code is valid, it checks the record against the _params tables: the period in which the
 * code is active, the status table, the budget code, the reporting period, the due date and the
 * amount formulas. It also checks the payment register number. It adds the amounts to the parent's
 * _sumaControl and to one of its two payment totals. aggregation then applies the rules on cota.
 * initialization clears the fields so the object can be reused. compareTo orders records by code
 * and then by due date.
 */
package oblaro.v5;

import oblaro.Parameters;

import dec.DECConst;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Each attribute is kept three ways: the raw string, the parsed value (suffix _f) and a validity
 * flag (suffix _ok). The later rules read only the _f values and test only the _ok flags.
 */
public class Obligatie extends DataObjectRoot implements Comparable {
   /**
    * Passed to the DataObjectRoot constructor as the tag count for this element.
    */
   public static final	int TAG_COUNT = 1;
   /**
    * The sortable yyyy-MM-dd form is used by compareTo and for the date digits of nr_evid; the
    * dotted form is compared as a string with the due dates that rule 15 builds.
    */
   static SimpleDateFormat _dateFormat = new SimpleDateFormat("yyyy-MM-dd");
   static SimpleDateFormat _dateFormatDotted = new SimpleDateFormat("dd.MM.yyyy");

   final String _idMask = "cod_oblig=@0@ scadenta=@1@";

   String _name;
   String _scadentaFormatSort;
   String _scadentaFormatDeclaratie;

   String   _tip_oblig;
   String   _cod_oblig;
   long	    _cod_oblig_f;
   boolean  _cod_oblig_ok;
   String   _cod_bugetar;
   String   _scadenta;
   Date	    _scadenta_f;
   boolean  _scadenta_ok;
   String   _nr_evid;
   long	    _nr_evid_f;
   boolean  _nr_evid_ok;
   String   _suma_dat;
   long	    _suma_dat_f;
   String   _suma_ded;
   long	    _suma_ded_f;
   String   _suma_plata;
   long	    _suma_plata_f;
   String   _suma_rest;
   long	    _suma_rest_f;
   String   _cota;
   long	    _cota_f;
   boolean  _cota_ok;

   String   _suma_bonif;
   long	    _suma_bonif_f;
   boolean  _suma_bonif_ok;

   String      _suma_spons;
   long        _suma_spons_f;
   boolean     _suma_spons_ok;

   String      _suma_AMEF;
   long        _suma_AMEF_f;
   boolean     _suma_AMEF_ok;

   static {
      // Non-lenient parsing rejects out-of-range fields, such as month 13, instead of rolling them
      // into the next month or year.
      _dateFormat.setLenient(false);
      _dateFormatDotted.setLenient(false);
   }

   // --------------------
   //  Obligatie
   // --------------------
   public Obligatie(ValidatorImpl validator, DataObjectRoot parent)	{
      // Forwards the shared validator, the parent element and TAG_COUNT; no field of this class is
      // set here, so initialization must run before the fields are read.
      super(validator, parent, TAG_COUNT);
   } // Obligatie

    // --------------------
    //			checkTag
    // --------------------
    public void checkTag(int idSchema) {
        // The parent must be a Declaratie100: the period (_an_f, _luna_f), the dissolution date
        // and the running totals are read from it or added to it.
        Declaratie100 d = (Declaratie100)_parent;
        long year, month;
        String scadDate = null;
        String scadDate1 = null;

      // ----------------------------------------
      // Start tag and attributes
      // ----------------------------------------
      startValidation(idSchema);

      // The two attributes that identify the record are read between initDeferredError and
      // exitDeferredError, so their values can be put into the mask above.
      _validator.initDeferredError(_idMask);

      // Every nextAttribute* call leaves the parsed value in _validator._integerValue or
      // _dateValue and the status in _attributeOK. These must be copied right after the call,
      // because the next call overwrites them.
      _cod_oblig = _validator.nextAttributeInList(_params._listaCodOblig, "cod_oblig", 0, 1, 1);
      _cod_oblig_f = _validator._integerValue;
      _cod_oblig_ok = _validator._attributeOK;

      _scadenta = _validator.nextAttribute("scadenta", 0, 3, 1);
      _scadenta_f = _validator._dateValue;
      _scadenta_ok = _validator._attributeOK;

      _validator.exitDeferredError(new Object[]{_cod_oblig, _scadenta});
      
      // cod_bugetar is kept only as a string; rule 14 compares it after removing the letters X and
      // x.
      _cod_bugetar = _validator.nextAttribute("cod_bugetar", 10, 4, 1);

      _nr_evid = _validator.nextAttributeStringAsLong("nr_evid", 23, 1);
      _nr_evid_ok = _validator._attributeOK;

	  // Every amount is read with the same interval arguments. Its parsed value stays at whatever
	  // the validator leaves in _integerValue; the amount rules below compare these numbers.
	  _suma_dat = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "suma_dat", 0, 1, 0);
	  _suma_dat_f = _validator._integerValue;

	  _suma_bonif = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "suma_bonif", 0, 1, 0);
	  _suma_bonif_f = _validator._integerValue;

      _suma_ded = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "suma_ded", 0, 1, 0);
      _suma_ded_f = _validator._integerValue;

      _suma_plata = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "suma_plata", 0, 1, 0);
      _suma_plata_f = _validator._integerValue;

      _suma_rest = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "suma_rest",  0, 1, 0);
      _suma_rest_f = _validator._integerValue;

      _suma_spons = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "suma_spons",  0, 1, 0);
      _suma_spons_f = _validator._integerValue;

      _suma_AMEF = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "suma_AMEF",  0, 1, 0);
      _suma_AMEF_f = _validator._integerValue;
      
      _cota = _validator.nextAttributeInList(_params._listaCote, "cota", 0, 1, 0);
      _cota_f = _validator._integerValue;
      _cota_ok = _validator._attributeOK;

      // The division is an integer division and truncates before _validator.round is applied, e.g.
      // suma_dat 1234 gives 24680/100 = 246.
      long sumDat20Perc = 20*_suma_dat_f/100;
      sumDat20Perc = _validator.round(sumDat20Perc);
	  if (_suma_spons_f > sumDat20Perc) {
		    _validator.addError(1, "Rspons", "", _validator.fillParams("suma_spons(@0@) trebuie sa fie <= 20% din suma_dat (@1@)", new Object[]{_suma_spons, Long.toString(sumDat20Perc)} ));
	  }

	  // suma_bonif must be 0 from period 12.2020 onward: 12.2020 and any month of a later year
	  // fail, 11.2020 passes.
	  if (_suma_bonif_f > 0 && ((d._an_f == 2020 && d._luna_f >= 12) || d._an_f > 2020)) {
		    _validator.addError(1, "Rbonif3", "", _validator.fillParams("suma_bonif(@0@) trebuie sa fie egal cu 0 incepand cu luna 12 an 2020", new Object[]{_suma_bonif} ));
	  }

      // All seven amounts of every obligation are added into the parent's control sum, whether or
      // not the code is valid.
      d._sumaControl += _suma_dat_f + _suma_ded_f + _suma_plata_f + _suma_rest_f +  _suma_bonif_f + _suma_spons_f + _suma_AMEF_f;

      // If the date did not parse, both formatted dates keep the "" set by initialization; the
      // due-date and nr_evid checks that use them are also gated on _scadenta_ok.
      if (_scadenta_ok) {
         _scadentaFormatSort = _dateFormat.format(_scadenta_f);
         _scadentaFormatDeclaratie = _dateFormatDotted.format(_scadenta_f);
      } // if

      // None of the table lookups and rules below run for a code that failed validation; only the
      // control sum and the formatted dates above are updated for such a record.
      if (_cod_oblig_ok) {
	    Parameters.StatusTable key = new Parameters.StatusTable();
	    Parameters.ObligatieIsActive activeKey = new Parameters.ObligatieIsActive();
	    activeKey._codOblig = (int)_cod_oblig_f;
	    activeKey._aux = 0;
	    int idx3;
	    // _obligActiveTable must be sorted to match the comparator of ObligatieIsActive, since
	    // Arrays.binarySearch needs it. The loop then scans forward from the hit while the code
	    // stays the same, skipping entries whose start-to-end period does not contain the
	    // declaration's month.
	    int found = Arrays.binarySearch(_params._obligActiveTable, activeKey);
	    if (found >= 0) {
		   for (idx3 = found; idx3 < _params._obligActiveTable.length; ++idx3) {
	          activeKey = _params._obligActiveTable[idx3];
			  if (activeKey._codOblig != (int)_cod_oblig_f) {
		         break;
		      }
	          if (d._an_f < activeKey._startYear || (d._an_f == activeKey._startYear && d._luna_f < activeKey._startMonth) ) {
		         continue;
		      }
	          if (d._an_f > activeKey._endYear || (d._an_f == activeKey._endYear && d._luna_f > activeKey._endMonth) ) {
		         continue;
		      }
		      break;
		   } // for
	       // After the loop, idx3 is either past the end of the table or points at the matching
	       // entry. If the loop stopped on the entry of the next code, activeKey holds that code and
	       // the period error is raised. An unknown code gets no error here and falls back to
	       // variant 0.
	       if (idx3 < _params._obligActiveTable.length && activeKey._codOblig == (int)_cod_oblig_f) {
		      // After a match, idx3 changes meaning from a table index to the _auxY variant used
		      // as part of the status-table key.
		      idx3 = _params._obligActiveTable[idx3]._auxY;
		   } else {
	          _validator.addError(1, "R13.1", "", _validator.fillParams("cod obligatie (@0@) nu poate fi folosit pentru perioada @1@.@2@", new Object[]{_cod_oblig, d._luna, d._an} ));
		      idx3 = 0;
		   } // if
		} else {
		   idx3 = 0;
		}

	    // The status table is keyed by code and variant together, so the same code can have
	    // different rules in different periods.
	    key = new Parameters.StatusTable();
	    key._codOblig = (int)_cod_oblig_f;
	    key._auxY = idx3;

		// If the code and variant are missing from _statusTable, the rules that depend on it
		// (classification, rule 13, budget code, rule 15) are skipped. The nr_evid and amount
		// checks still run, with the key's default values.
		int idx  = Arrays.binarySearch(_params._statusTable, key);
	    if (idx < 0) {
		   _validator.addError(3, "eroare interna", "", _validator.fillParams("cod obligatie (@0@) negasit in tabela statusTable", new Object[]{_cod_oblig}));
	    } else {
		   key = _params._statusTable[idx];
	       _name = key._name;
	       // calculare total oblig. cont unic, platiti
           idx3 = Arrays.binarySearch(_params._contUnic, _cod_oblig_f);
           if (idx3 >= 0) {
              d._total_oblig_1 += _suma_plata_f;
              _tip_oblig = "1";
		   } else {
              d._total_oblig_2 += _suma_plata_f;
              _tip_oblig = "2";
		   } // if


           // test regula 13 (sarit doar la dizolvare pt. obligatiile exceptate)
           if (d._d_dizolv_f == 0 || Arrays.binarySearch(_params._exceptiiPerioadaDizolv, (int)_cod_oblig_f) < 0) {
	          // "T" requires a quarter-end month, e.g. month 5 fails because 5 % 3 = 2. "S"
	          // requires month 6 or 12, except in 2017, which is handled separately below.
	          if (key._period.equals("T")) {
		         if (d._luna_f%3 != 0) {
                    _validator.addError(1, "R13", "", _validator.fillParams("cod obligatie (@0@) necesita raportare trimestriala si luna (@1@) trebuie sa fie 3, 6, 9 sau 12", new Object[]{_cod_oblig, d._luna} ));
		         } // if
		      } // if
	          if (key._period.equals("S")) {
                 if (d._luna_f%6 != 0 && d._an_f != 2017) {
                    _validator.addError(1, "R13", "", _validator.fillParams("cod obligatie (@0@) necesita raportare semestriala si luna (@1@) trebuie sa fie 6 sau 12", new Object[]{_cod_oblig, d._luna} ));
		         } // if
		      } // if
	          // For 2017 with period "S": code 130 may also use month 7 besides 6 and 12, and
	          // every other code still needs 6 or 12.
	          if (d._an_f == 2017){
                 if (key._period.equals("S") && d._luna_f%6 != 0) {
                    if (_cod_oblig_f != 130) {
                       _validator.addError(1, "R13", "", _validator.fillParams("cod obligatie (@0@) necesita raportare semestriala si luna (@1@) trebuie sa fie 6 sau 12", new Object[]{_cod_oblig, d._luna} ));
		            } // if
		         }
                 if (key._period.equals("S") && d._luna_f != 7 && d._luna_f != 6 && d._luna_f != 12 ) {
                    if (_cod_oblig_f == 130) {
                       _validator.addError(1, "R13", "", _validator.fillParams("cod obligatie (@0@) necesita luna de raportare = 7 pt an = 2017 sau raportare semestriala si luna (@1@) trebuie sa fie 6 sau 12 ", new Object[]{_cod_oblig, d._luna} ));
		            } // if
		         }
		      } // if
		   } // if
		   // "X" in the table disables the budget-code check. Otherwise the declared code is
		   // compared with X and x removed, so "5502XX" counts as "5502".
		   if (!key._codBugetar.equals("X")) {
	          // R14a covers table codes 5502 and 20470101: a different declared code is reported,
	          // unless it is 5503 after stripping.
	          if (!key._codBugetar.equals(_cod_bugetar.replaceAll("X","").replaceAll("x","")) && !"5503".equals(_cod_bugetar.replaceAll("X", "").replaceAll("x", ""))) {
                 if (key._codBugetar.equals("5502") || key._codBugetar.equals("20470101")) {
                    _validator.addError(1, "R14a", "", _validator.fillParams("cod bugetar (@0@) trebuie sa fie = @1@ pt. acest cod_oblig", new Object[]{_cod_bugetar, key._codBugetar}), 0 );
		         } // if
		      } // if
	          // R14b covers all other table codes, which must match the stripped declared code
	          // exactly; 5503 gets no exemption here.
	          if (!key._codBugetar.equals(_cod_bugetar.replaceAll("X","").replaceAll("x","")) && !key._codBugetar.equals("5502") && !key._codBugetar.equals("20470101")) {
                 _validator.addError(1, "R14b", "", _validator.fillParams("cod bugetar (@0@) trebuie sa fie = @1@ pt. acest cod_oblig", new Object[]{_cod_bugetar, key._codBugetar}), 0 );
		      } // if
		   } // if	  
		   
		   // A positive suma_bonif is allowed only for codes 102, 103, 105 and 121.
		   if (_cod_oblig_f != 102
			   && _cod_oblig_f != 103
			   && _cod_oblig_f != 105
			   && _cod_oblig_f != 121
			   && _suma_bonif_f > 0) {
              _validator.addError(1, "Rbonif", "", _validator.fillParams("suma_bonif > 0 daca si numai daca cod_oblig in (102,103,105,121)", new Object[0]));
		   } // if
		   if (_cod_oblig_f == 103 && d._an_f == 2012 && d._luna_f == 12) {
              _validator.addError(1, "R15.1", "", _validator.fillParams("cod obligatie = @0@ nu poate fi folosit pt. perioada 12.2012", new Object[]{_cod_oblig} ));
           }
		   
	       // test regula 15 - scadenta
           if (_scadenta_ok && d._luna_ok && d._an_ok) {
              // _scadentaType selects how the expected due date is built as dd.MM.yyyy. Types that
              // accept more than one date report their own error and then set scadDate to the
              // declared value, so the shared check after the switch passes.
              int idxS = key._scadentaType;
              switch(idxS) {
                 case 1: // 25 urmatoarea luna
                    month = d._luna_f + 1;
                    year = d._an_f;
                    
                    // These overrides push single periods further out, e.g. code 130 for 12.2021:
                    // month 13 + 5 = 18, which wraps to 25.06.2022.
                    if (_cod_oblig_f==130 && d._luna_f==6 && d._an_f==2020)
					    month += 3;
                    if (_cod_oblig_f==130 && d._luna_f==6 && d._an_f==2021)
					    month += 5;
                    if (_cod_oblig_f==121 && d._luna_f==12 && d._an_f==2021)
					    month += 5;
                    if (_cod_oblig_f==130 && d._luna_f==12 && d._an_f==2021)
					    month += 5;

                    if (month>12) {
                       month -= 12;
                       ++year;
                    } // if
                    scadDate = "25." + (month<10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);
                    break;
                 case 2: //  25 luna urmatoare sau luna de raportare
                    month = d._luna_f + 1;
                    year = d._an_f;
                    if (month>12) {
                       ++year;
                       month -= 12;
                    } // if
                      // Besides the 25th of the next month, any date whose month field equals the
                      // reporting month is accepted; the year of that date is not compared.
                      scadDate = "25." + (month<10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);
                    if (!scadDate.equals(_scadentaFormatDeclaratie) && d._luna_f != Integer.parseInt(_scadentaFormatDeclaratie.substring(3,5))) {
                        _validator.addError(1, "R15", "", _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau orice data din luna @2@", new Object[]{_scadentaFormatDeclaratie, scadDate, d._luna}), 0 );
                    } // if
                    scadDate =  _scadentaFormatDeclaratie;
                    break;
                 case 3: // 25 luna urmatoare
                    // December stays in December of the same year (12.2021 gives 25.12.2021)
                    // instead of wrapping into January.
                    month = (d._luna_f==12 ? 12 : 1 + d._luna_f );
                    year = d._an_f;
                    scadDate = "25." + (month<10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);                     
                    break;
                 case 4: // 25 luna urmatoare, cel mult 25.06
                    // The month is capped at June: 05.N gives 25.06.N, and 09.N also gives
                    // 25.06.N.
                    month = ( d._luna_f>=6 ? 6 : 1 + d._luna_f );
                    year = d._an_f;
                    	scadDate = "25." + (month<10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);
                    break;
                 case 5: // data din text liber
                    // Any valid declared date is accepted.
                    scadDate = _scadentaFormatDeclaratie;
                    break;
                 case 6: // scadenta + 2 luni
                    // The month moves forward by two, e.g. 11.2021 gives month 13, which wraps to
                    // 25.01.2022.
                    month = d._luna_f + 2;
                    year = d._an_f;
                    if (month>12) {
                       ++year;
                       month -= 12;
                    } // if
                    scadDate = "25." + (month<10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);
                    break;
                 case 7: // +1 luna, pentru decembrie luna 3 din anul urmator
                    month = d._luna_f +1;
                    year = d._an_f;
                    if( month > 12 ){
                         year += 1;
                         // Subtracting 10 instead of 12 sends December to March of the next year:
                         // 12.2021 gives 25.03.2022, while 05.2021 gives 25.06.2021.
                         month -= 10;
                        }
                    scadDate = "25." + (month<10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);
                    break;
                 case 8:// luna + 25 sau luna +2 +25
                 month = d._luna_f + 1;
                 year = d._an_f;
                 if (month>12) {
                    ++year;
                    month -= 12;
                 } // if
                 scadDate = "25." + (month<10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);
                 // For December, the 25th of the month two later is also accepted: month 13 wraps
                 // to 1 and +2 gives 3, so 12.2021 allows 25.01.2022 or 25.03.2022.
                 if (!scadDate.equals(_scadentaFormatDeclaratie) && d._luna_f == 12) {
                     month = month + 2;
                    scadDate1 = "25." + (month<10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);
                    if (!scadDate1.equals(_scadentaFormatDeclaratie)){
                        _validator.addError(1, "R15", "", _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@",
                        new Object[]{_scadentaFormatDeclaratie, scadDate, scadDate1, _cod_oblig} ));
                    } // if scadDate1
                 } // if scadDate
                 scadDate =  _scadentaFormatDeclaratie;
                 break;
                 case 9: // 29.07.N - pe 28.07 in an bisect
                    year = d._an_f;
                    // The leap test is only year % 4 == 0, so 2024 gives 28.07.2024 and 2023 gives
                    // 29.07.2023.
                    scadDate = (year%4==0 ? "28" : "29") + ".07." + Long.toString(year);
                    break;
                 case 12: // scadenta + 2 luni sau + 4 luni
                    month = d._luna_f + 2;
                    year = d._an_f;
                    if (month>12) {
                       ++year;
                       month -= 12;
                    } // if
                    scadDate = "25." + (month<10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);
                    // The second accepted date is two months after the first and wraps the year
                    // again if needed: 11.2021 allows 25.01.2022 or 25.03.2022.
                    month +=2;
                    if (month>12) {
                       ++year;
                       month -= 12;
                    } // if
                    if (!scadDate.equals(_scadentaFormatDeclaratie) && !("25." + (month<10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year)).equals(_scadentaFormatDeclaratie)) {
                        _validator.addError(1, "R15", "", _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@", new Object[]{_scadentaFormatDeclaratie, ("25." + (month<10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year)), scadDate, _cod_oblig} ));
                    } // if
                    scadDate =  _scadentaFormatDeclaratie;
                    break;
                 case 10: // 25.05.N
                    year = d._an_f;
                    // The due date is fixed at 25 May of the reporting year, whatever the month.
                    scadDate = "25.05." + Long.toString(year);
                    break;
                 case 11:
                 		// 25 luna de raportare sau 25 luna urmatoare
                        year = d._an_f;
                 		// The 25th of the reporting month or of the next one is accepted: 12.2021
                 		// allows 25.12.2021 or 25.01.2022.
                 		scadDate = "25." + (d._luna_f<10 ? "0" : "") + Long.toString(d._luna_f) + "." + Long.toString(year);

                       month = d._luna_f+1;
                       if( month > 12 ){
                            year += 1;
                            month -= 12;
                           }
                       scadDate1 = "25." + (month<10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);
                       if (!scadDate1.equals(_scadentaFormatDeclaratie) && !scadDate.equals(_scadentaFormatDeclaratie)) {
                           _validator.addError(1, "R15", "", _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@",
                                       new Object[]{_scadentaFormatDeclaratie, scadDate1, scadDate, _cod_oblig} ));
                              } // if scadDate1
                    scadDate =  _scadentaFormatDeclaratie;
                    break;
                 default:
                    break;
              } // switch

              // The comparison is with the dotted formatted date, so a date on any day other than
              // the expected one fails, e.g. 24.04.2021 when 25.04.2021 is expected.
              if (!scadDate.equals(_scadentaFormatDeclaratie)) {
                 _validator.addError(1, "R15", "", _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ pt. cod obligatie @2@", new Object[]{_scadentaFormatDeclaratie, scadDate, _cod_oblig} ));
              } // if

	       } // if
	    } // if idx

	       // validare nr_evid
	       if (_nr_evid_ok && d._luna_ok && d._an_ok) {
	          // Every substring below assumes exactly 23 characters, which is why the other checks
	          // run only when the length matches.
	          if (_nr_evid.length() != 23) {
                 _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) trebuie sa aibe lungimea de 23 caractere", new Object[]{_nr_evid} ));
		      } else {
	             // Characters 0-1, 5-6 and 17-20 are joined and compared with a constant string.
	             String sx = _nr_evid.substring(0, 2) + _nr_evid.substring(5, 7) + _nr_evid.substring(17, 21);
	             if (!sx.equals("10010000")) {
                    _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - pozitii fixe eronate", new Object[]{_nr_evid} ));
		         }
	             // Characters 2-4 must be the obligation code as a number.
	             idx = Integer.parseInt(_nr_evid.substring(2, 5));
	             if (idx != _cod_oblig_f) {
                    _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - cod obligatie (pozitiile 3-5) nu concorda cod_oblig (@1@)", new Object[]{_nr_evid, _cod_oblig} ));
		         } // if
	             // Characters 7-10 hold the reporting month padded to two digits, followed by the
	             // last two digits of the year: 04.2021 gives "0421".
	             if (!_nr_evid.substring(7, 11).equals((d._luna_f<10 ? "0" : "") + Long.toString(d._luna_f) + d._an.substring(2))) {
                    _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - perioada raportare eronata", new Object[]{_nr_evid} ));
		         } // if
	             if (_scadenta_ok) {
	                // Characters 11-16 hold the due date as ddMMyy, taken from the yyyy-MM-dd
	                // form: 2021-04-25 gives "250421".
	                sx = _scadentaFormatSort.substring(8) + _scadentaFormatSort.substring(5, 7) + _scadentaFormatSort.substring(2, 4);
	                if (!_nr_evid.substring(11, 17).equals(sx)) {
                       _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - scadenta platii eronata", new Object[]{_nr_evid} ));
		            }
		         } // if
	             // The check value is the sum of the first 21 values returned by getBinaryValues.
	             // It must equal the last two values read as a two-digit number, chr[21] * 10 +
	             // chr[22].
	             char chr[] = _validator.getBinaryValues(_nr_evid);
	             long sum = 0;
	             for (idx=0; idx<21; ++idx) {
		            sum += chr[idx];
		         } // for idx
	             if (sum != (chr[21] * 10 + chr[22])) {
                    _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - cifra control eronata", new Object[]{_nr_evid} ));
		         } // if
		      } // if

		   } // if nr_evid

	       // validare formule de calcul
	       switch (key._mode) {
		      // _mode selects the amount formula from the status table; any value other than 1 to
		      // 8 applies no formula check.
		      case 1: // cf. model 1  completarea campurilor SUMA  este ilustrata in formulele matematice de mai jos :
		          // suma_plata = suma_dat
		          // suma_ded se completeaza 0
		          // suma_rest se completeaza 0
                  if (!(_suma_ded_f <= 0 && _suma_rest_f <= 0 && _suma_plata_f == _suma_dat_f)) {
		             // For example suma_dat 500 requires suma_plata 500, with suma_ded and
		             // suma_rest at 0 or below.
		             _validator.addError(1, "R17-20.1", "", _validator.fillParams("Cf. model 1# suma_plata (@0@) = suma_dat (@1@) iar suma_ded (@2@) si suma_rest (@3@) nu se completeaza", new Object[]{_suma_plata, _suma_dat, _suma_ded, _suma_rest} ));
		          } // if
		          break;

		      case 2: // cf. model 2
		          // suma_dat trebuie completata cu o valoare >=0
		          // suma_ded se completeaza 0
		          // suma_plata se completeaza 0
		          // suma_rest se completeaza 0
                  if (!(_suma_ded_f <= 0 && _suma_rest_f <= 0 && _suma_plata_f <= 0)) {
		             // Only suma_dat may be positive; suma_ded, suma_plata and suma_rest must not
		             // be above 0.
		             _validator.addError(1, "R17-20.2", "", _validator.fillParams("Cf. model 2# suma_dat (@0@) >= 0 iar suma_ded (@1@), suma_plata (@2@) si suma_rest (@3@) nu se completeaza", new Object[]{_suma_dat, _suma_ded, _suma_plata, _suma_rest} ));
		          } // if
		          break;

		      case 3: // cf. model 3
		          // verifica daca suma_rest = 0
                  if (_suma_rest_f > 0) {
		             // atunci terebuie ca suma_dat, suma_ded si suma_plata sa fie nu se completeaza
                     if (_suma_dat_f > 0 || _suma_ded_f > 0 || _suma_plata_f > 0) {
		                // A positive suma_rest excludes any positive suma_dat, suma_ded or
		                // suma_plata. With suma_rest 0, suma_plata must equal suma_dat and
		                // suma_ded must not be positive.
		                _validator.addError(1, "R17-20.3.2", "", _validator.fillParams("Cf. model 3# daca suma_rest (@0@) > 0 atunci suma_dat (@1@), suma_ded (@2@) si suma_plata (@3@) nu se completeaza", new Object[]{_suma_rest, _suma_dat, _suma_ded, _suma_plata} ));
		             } //
		          } else if (_suma_rest_f == 0 && (_suma_ded_f > 0 || _suma_dat_f != _suma_plata_f)) {   
		             // atunci terebuie ca suma_dat = suma_plata iar suma_ded  nu se completeaza
		             _validator.addError(1, "R17-20.3.1", "", _validator.fillParams("Cf. model 3# daca suma_rest (@0@) = 0 atunci suma_dat (@1@) = suma_plata (@2@) si suma_ded (@3@) nu se completeaza", new Object[]{_suma_rest, _suma_dat, _suma_plata, _suma_ded} ));
		          } // if
		          break;

		      case 4: // cf. model 4 
		          // terebuie ca suma_ded,  suma_plata si suma_rest  sa fie nu se completeaza
                  if (!(_suma_ded_f <= 0 && _suma_rest_f <= 0 && _suma_plata_f <= 0)) {
		             _validator.addError(1, "R17-20.4", "", _validator.fillParams("Cf. model 4# suma_ded (@0@), suma_plata (@1@) si suma_rest (@2@) nu se completeaza", new Object[]{_suma_ded, _suma_plata, _suma_rest} ));
		          } // if
		          break;

		      case 5: // cf. model 5
		          // suma_plata = Maximum( suma_dat – suma_ded, 0)
                  if (_suma_plata_f != Math.max(_suma_dat_f - _suma_ded_f, 0)) {
		             // The difference is floored at 0: suma_dat 100 and suma_ded 130 require
		             // suma_plata 0, not -30.
		             _validator.addError(1, "R17-20.5", "", _validator.fillParams("Cf. model 5# suma_plata (@0@) = Maximum(suma_dat (@1@) - suma_ded (@2@), 0)", new Object[]{_suma_plata, _suma_dat, _suma_ded} ));
		          } // if
		          break;

		      case 6: // cf. model 6
		          // suma_plata = Maximum( suma_dat – suma_ded, 0)
		          // suma_rest nu se completeaza; pt. cod_oblig 121 se scad si suma_spons si suma_AMEF
                  if (_cod_oblig_f != 121 ) { 
                     // For codes other than 121, suma_plata must be suma_dat minus suma_ded,
                     // floored at 0, and suma_rest must not be positive.
                     if (_suma_rest_f > 0 || _suma_plata_f != Math.max(_suma_dat_f - _suma_ded_f, 0)) {
		                _validator.addError(1, "R17-20.6", "", _validator.fillParams("Cf. model 6# suma_plata (@0@) = Maximum(suma_dat (@1@) - suma_ded (@2@), 0) si suma_rest (@3@) nu se completeaza", new Object[]{_suma_plata, _suma_dat, _suma_ded, _suma_rest} ));
                     } // if
                  } else {
                     // For code 121, suma_spons and suma_AMEF are also subtracted: 1000 - 100 - 50
                     // - 20 requires suma_plata 830.
                     if (_suma_rest_f > 0 || _suma_plata_f != Math.max(_suma_dat_f - _suma_ded_f - _suma_spons_f - _suma_AMEF_f, 0)) {
		                _validator.addError(1, "R17-20.6", "", _validator.fillParams("Cf. model 6# suma_plata (@0@) = Maximum(suma_dat (@1@) - suma_ded (@2@)- suma_spons (@4@)- suma_AMEF (@5@), 0) si suma_rest (@3@) nu se completeaza", new Object[]{_suma_plata, _suma_dat, _suma_ded, _suma_rest, _suma_spons, _suma_AMEF} ));
                     } // if
                  } // if
		          break;

		      case 7: // cf. model 7
		          // daca suma_dat >= suma_ded => 
                  if (_suma_dat_f >= _suma_ded_f) {
		             // suma_plata = suma_dat - suma_ded si
                     // suma_rest = 0
                     if (_suma_plata_f != (_suma_dat_f - _suma_ded_f) || _suma_rest_f != 0) {
		                // When suma_dat is at least suma_ded the difference goes to suma_plata and
		                // suma_rest is 0. Otherwise suma_dat 100 and suma_ded 130 require
		                // suma_rest 30 and suma_plata 0.
		                _validator.addError(1, "R17-20.7", "", _validator.fillParams("Cf. model 7# daca suma_dat (@0@) >= suma_ded (@1@) atunci suma_plata (@2@) = suma_dat - suma_ded si suma_rest (@3@) = 0 sau daca suma_ded > suma_dat atunci suma_rest = suma_ded - suma_dat si suma_plata = 0", new Object[]{_suma_dat, _suma_ded, _suma_plata, _suma_rest} ));
		             } //
		          } else if (_suma_rest_f != (_suma_ded_f - _suma_dat_f) || _suma_plata_f != 0) {
		             // alternativ =>
		             // suma_rest = suma_ded - suma_dat si
                     // suma_plata = 0
                     _validator.addError(1, "R17-20.7", "", _validator.fillParams("Cf. model 7# daca suma_dat (@0@) >= suma_ded (@1@) atunci suma_plata (@2@) = suma_dat - suma_ded si suma_rest (@3@) = 0 sau daca suma_ded > suma_dat atunci suma_rest = suma_ded - suma_dat si suma_plata = 0", new Object[]{_suma_dat, _suma_ded, _suma_plata, _suma_rest} ));
		          } // if
		          break;
		          
		      case 8: 
			      // suma_plata = suma_dat - suma bonif.
	              if ((_suma_ded_f > 0 || _suma_rest_f > 0 || _suma_plata_f != (_suma_dat_f - _suma_bonif_f)) && _cod_oblig_f != 121) {
			             // For codes other than 121, suma_plata must equal suma_dat minus
			             // suma_bonif, with no deduction and no remainder.
			             _validator.addError(1, "R17-20.1", "", _validator.fillParams("Cf. model 8# suma_plata (@0@) = suma_dat - suma_bonif (@1@) iar suma_ded (@2@) si suma_rest (@3@) nu se completeaza", new Object[]{_suma_plata, Long.toString( _suma_dat_f - _suma_bonif_f ), _suma_ded, _suma_rest} ));
			      } // if
		          // Code 121 may also deduct suma_ded: suma_dat 1000, suma_bonif 50 and suma_ded
		          // 100 require suma_plata 850.
		          if ((_suma_rest_f > 0 || _suma_plata_f != (_suma_dat_f - _suma_bonif_f - _suma_ded_f)) && _cod_oblig_f == 121) {
   			             _validator.addError(1, "R17-20.1", "", _validator.fillParams("Cf. model 8# suma_plata (@0@) = suma_dat - suma_bonif - suma_ded (@1@) iar suma_rest (@2@) nu se completeaza pt cod_oblig = 121", new Object[]{_suma_plata, Long.toString( _suma_dat_f - _suma_bonif_f - _suma_ded_f ), _suma_rest} ));
   		          }
                   // suma_bonif <= 0,1 suma_dat
                  if (_suma_bonif_f > Math.round(_suma_dat_f / 10.0)) {
			         // The limit rounds one tenth of suma_dat: 1234 gives round(123.4) = 123 and
			         // 1235 gives round(123.5) = 124.
			         _validator.addError(1, "Rbonif2", "", _validator.fillParams("suma_bonif(@0@) nu poate depasi round(0.1 * suma_dat) (@1@)", new Object[]{_suma_bonif, Long.toString(Math.round(_suma_dat_f / 10.0))} ));
		          }
		          break;
	       } // switch
      } // if _cod_oblig

      // ----------------------------------------
      // End tag
      // ----------------------------------------
      endValidation(idSchema);
	} // checkTag

   // --------------------
   //			aggregation
   // --------------------
   public void aggregation(int idSchema) {
        // Runs after checkTag has filled the fields it reads, and uses the same parent
        // declaration.
        Declaratie100 d = (Declaratie100)_parent;

        // Code 626 is accepted only for one fixed cui of the parent declaration.
        if (_cod_oblig_f == 626 && !"361897".equals(d._cui))
        	_validator.addError(1, "Rcod 626", "", _validator.fillParams("Cod obligatie 626 permis numai pentru cui 361897", new Object[]{_cota, _cod_oblig} ));
	    
        // Code 121 and a non-zero cota must go together: code 121 with cota 0 fails, and so does
        // any other code with a non-zero cota.
        if (_cod_oblig_ok && _cota_ok) {
            if (_cod_oblig_f == 121 && _cota_f == 0
            		|| _cod_oblig_f != 121 && _cota_f != 0) {
	           _validator.addError(1, "R17", "", _validator.fillParams("Cota impozit pe veniturile microintreprinderilor (@0@) se completeaza daca si numai daca cod_oblig (@1@) = 121", new Object[]{_cota, _cod_oblig} ));
            } // if
        } // if
        // Cota 2 is rejected for reporting years 2017 and later.
        if (_cota_ok && _cota_f == 2 && d._an_f >= 2017) {
           _validator.addError(1, "R17.1", "", _validator.fillParams("Cota impozit pe veniturile microintreprinderilor (@0@) nu mai este admisa incepand cu perioada de raportare 01.2017", new Object[]{_cota} ));
        } // if
   } // aggregation

   // --------------------
   //			initialization
   // --------------------
   public void initialization() {
      // Clears the parsed values and validity flags, so that values left by an earlier record are
      // not used. The formatted dates go back to "", which checkTag overwrites only when the date
      // parses.
      _tip_oblig = null;
      _cod_oblig = null;
      _cod_oblig_f = 0;
      _cod_oblig_ok = false;
      _cod_bugetar = null;
      _scadenta = null;
      _scadenta_f = null;
      _scadenta_ok = false;
      _nr_evid = null;
      _nr_evid_f = 0;
      _nr_evid_ok = false;
      _suma_dat = null;
      _suma_dat_f = 0;
      _suma_bonif = null;
      _suma_bonif_f = 0;
      _suma_ded = null;
      _suma_ded_f = 0;
      _suma_plata = null;
      _suma_plata_f = 0;
      _suma_rest = null;
      _suma_rest_f = 0;
      _cota = null;
      _cota_f = 0;
      _cota_ok = false;
	  _name = "";
      _scadentaFormatSort = "";
      _scadentaFormatDeclaratie = "";

      _suma_spons = null;
      _suma_spons_f = 0;

      _suma_AMEF = null;
      _suma_AMEF_f = 0;

   } // initialization

   // --------------------
   //			compareTo
   // --------------------
   public int compareTo(Object obj) {
      // Orders by code and then by due date. The yyyy-MM-dd strings sort in date order, and a
      // record whose date did not parse has "" and sorts first among those with the same code.
      int res = (int)(_cod_oblig_f - ((Obligatie)obj)._cod_oblig_f);
      if (res == 0) {
         res = _scadentaFormatSort.compareTo(((Obligatie)obj)._scadentaFormatSort);
      } //
      return res;
   } // compareTo

} // Obligatie
