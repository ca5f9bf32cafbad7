/*
 * Validates one obligation entry of a parent declaration and feeds its amounts into the parent's
 * running totals. checkTag reads the attributes in a fixed order through the shared validator and
 * copies the validator's result fields after each read. It then checks the values against sorted
 * lookup tables in _params and against the parent's reporting month and year, and reports each
 * broken rule through the validator. aggregation runs further cross-field checks on the values
 * checkTag stored. initialization clears every field so the instance can take the next entry, and
 * compareTo orders entries by code and then by due date.
 */
package oblaro.v2;

import oblaro.Parameters;

import dec.DECConst;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * The parent must be a Declaratie100. checkTag and aggregation cast _parent to it and read its
 * month, year and validity flags, and checkTag adds into its running totals.
 */
public class Obligatie extends DataObjectRoot implements Comparable {

  /**
   * Passed to the DataObjectRoot constructor as the tag count.
   */
  public final static int TAG_COUNT = 1;
  
  String _tip_oblig; // 1 - cont unic; 2 - alte contributii
  /**
   * Each attribute is kept as the raw text that was read. Where present, a parsed value with
   * suffix _f is copied from the validator, along with a validity flag with suffix _ok; later
   * checks test the flag before trusting the parsed value.
   */
  String _cod_oblig;
  long _cod_oblig_f;
  boolean _cod_oblig_ok;
  String _cod_bugetar;
  String _scadenta;
  Date _scadenta_f;
  boolean _scadenta_ok;
  String _nr_evid;
  long _nr_evid_f;
  boolean _nr_evid_ok;
  String _suma_dat;
  long _suma_dat_f;
  String _suma_ded;
  long _suma_ded_f;
  String _suma_plata;
  long _suma_plata_f;
  String _suma_rest;
  long _suma_rest_f;
  String _cota;
  long _cota_f;
  boolean _cota_ok;
  String _suma_bonif;
  long _suma_bonif_f;
  boolean _suma_bonif_ok;

  /**
   * Both formatters are static, so every instance shares them. The zero-padded year-month-day
   * pattern makes plain string order match date order, which compareTo relies on.
   */
  static SimpleDateFormat _dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  /**
   * Expected due dates are built as day.month.year strings in this pattern and compared as text
   * with the declared date, so they must use the same zero padding, for example 25.03 rather than
   * 25.3.
   */
  static SimpleDateFormat _dateFormatDotted = new SimpleDateFormat("dd.MM.yyyy");

  String _name;          // denumire obligatie

  String _scadentaFormatSort; // scadenta yyyy-MM-dd
  String _scadentaFormatDeclaratie; // scadenta dd.MM.yyyy

  static {
    _dateFormat.setLenient(false);
    _dateFormatDotted.setLenient(false);
  }

  final String _idMask = "cod_oblig=@0@ scadenta=@1@";

  public Obligatie(ValidatorImpl validator, DataObjectRoot parent) {
    super(validator, parent, TAG_COUNT);
  }

  /**
   * Runs all per-entry rules, and the order of steps matters. Each parsed value is taken from the
   * validator right after its own read. The due-date strings are formatted before the schedule and
   * payment-number checks use them. statusKey is loaded from the table before the budget-code,
   * due-date and amount-model checks read its fields.
   */
  public void checkTag(int idTag) {
    Declaratie100 declaratie = (Declaratie100)_parent;
    // scadentaCalc starts null, and each handled _scadentaType case assigns it before the final
    // comparison. scadentaCalc1 and scadentaCalc2 are scratch strings reused for alternative dates
    // and later for payment-number fragments.
    String scadentaCalc = null, scadentaCalc1, scadentaCalc2;

    startValidation(idTag);
    _validator.initDeferredError(_idMask);

    // The validator leaves the parsed number in _integerValue and the outcome in _attributeOK. The
    // next read overwrites both, so they are copied immediately.
    _cod_oblig = _validator.nextAttributeInList(_params._listaCodOblig, "cod_oblig", 0, 1, 1);
    _cod_oblig_f = _validator._integerValue;
    _cod_oblig_ok = _validator._attributeOK;

    _scadenta = _validator.nextAttribute("scadenta", 0, 3, 1);
    _scadenta_f = _validator._dateValue;
    _scadenta_ok = _validator._attributeOK;

    // Closes the deferred-error span opened with _idMask, supplying the code and then the due date
    // to match the mask's placeholder order.
    _validator.exitDeferredError(new Object[]{_cod_oblig, _scadenta});

    _cod_bugetar = _validator.nextAttribute("cod_bugetar", 10, 4, 1);

    // Only the validity flag is captured here; _nr_evid_f is not set and keeps its reset value.
    _nr_evid = _validator.nextAttributeStringAsLong("nr_evid", 23, 1);
    _nr_evid_ok = _validator._attributeOK;

    _suma_dat = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "suma_dat", 0, 1, 0);
    _suma_dat_f = _validator._integerValue;

    _suma_bonif = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "suma_bonif", 0, 1, 0);
    _suma_bonif_f = _validator._integerValue;

    _suma_ded = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "suma_ded", 0, 1, 0);
    _suma_ded_f = _validator._integerValue;

    _suma_plata = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "suma_plata", 0, 1, 0);
    _suma_plata_f = _validator._integerValue;

    _suma_rest = _validator.nextAttributeInInterval(DECConst.LONG_0, DECConst.LONG_15, "suma_rest", 0, 1, 0);
    _suma_rest_f = _validator._integerValue;

    _cota = _validator.nextAttributeInList(_params._listaCote, "cota", 0, 1, 0);
    _cota_f = _validator._integerValue;
    _cota_ok = _validator._attributeOK;

    // A nonzero bonus amount is rejected from month 12 of the tested year onward and in every
    // later year. Earlier periods go on to the per-code bonus checks further down.
    if(_suma_bonif_f > 0) {
      if((declaratie._an_f == 2020 && declaratie._luna_f >= 12) || declaratie._an_f > 2020) {
        _validator.addError(1, "Rbonif3", "", _validator.fillParams("suma_bonif(@0@) trebuie sa fie egal cu 0 incepand cu luna 06 an 2020", new Object[]{_suma_bonif}));
      }
    }

    // All five amounts are added to the parent's control sum before any code check, so they count
    // even when the code or its period is rejected.
    declaratie._sumaControl += _suma_dat_f + _suma_ded_f + _suma_plata_f + _suma_rest_f + _suma_bonif_f;

    // The two formatted forms are set only when the due date parsed. Otherwise they keep the empty
    // strings set by initialization, and the checks that use them are guarded by _scadenta_ok.
    if(_scadenta_ok) {
      _scadentaFormatSort = _dateFormat.format(_scadenta_f);
      _scadentaFormatDeclaratie = _dateFormatDotted.format(_scadenta_f);
    }

    // R13.1
    if(_cod_oblig_ok) {

       // statusKey first serves as a search key and is then replaced by the matched table row,
       // whose _period, _codBugetar, _scadentaType and _mode drive the later checks.
       Parameters.StatusTable statusKey = new Parameters.StatusTable();

       //    verificare  obligatii active
       Parameters.ObligatieIsActive key = new Parameters.ObligatieIsActive();
       key._codOblig = (int)_cod_oblig_f;
       key._aux = 0;
       // binarySearch requires _obligActiveTable to be sorted in the order its element type
       // defines. A negative result means the code has no activity rows; in that case no R13.1
       // error is raised and auxY stays 0.
       int idx = Arrays.binarySearch(_params._obligActiveTable, key);
       int auxY = 0;
       if(idx >= 0) {
         // Walks forward from the found row while the code still matches, stopping at the first
         // row whose start and end month-year window contains the declaration period. Example: a
         // window from month 1 to month 6 of year Y contains a declaration for month 3 of Y, since
         // both comparisons pass, so the loop breaks on that row.
         for(; idx < _params._obligActiveTable.length; idx++) {
           key = _params._obligActiveTable[idx];
           if(key._codOblig != (int)_cod_oblig_f) break;
           if(declaratie._an_f >= key._startYear &&
              (declaratie._an_f != key._startYear || declaratie._luna_f >= key._startMonth)
           ) {
            if(declaratie._an_f <= key._endYear &&
               (declaratie._an_f != key._endYear || declaratie._luna_f <= key._endMonth)
            ) {
             break;
            }
           }
         }
         // If the loop ran past the array end or onto another code, no window matched, so R13.1 is
         // reported and auxY stays 0. Otherwise the matched row's _auxY picks the status row
         // below.
         if(idx < _params._obligActiveTable.length &&
            _params._obligActiveTable[idx]._codOblig == (int)_cod_oblig_f) {
           auxY = _params._obligActiveTable[idx]._auxY;
         }
         else {
           _validator.addError(
             1, "R13.1", "",
             _validator.fillParams("cod obligatie (@0@) nu poate fi folosit pentru perioada @1@.@2@",
               new Object[]{_cod_oblig, declaratie._luna, declaratie._an}
           ));
         }
       }

       statusKey._codOblig = (int)_cod_oblig_f;
       statusKey._auxY = auxY;
       // The status table is searched on the code together with auxY, so one code can map to
       // several status rows. A miss is reported as an internal error and skips the name, account,
       // period, budget-code and due-date checks.
       idx = Arrays.binarySearch(_params._statusTable, statusKey);

       if(idx < 0) {
         _validator.addError(
           3, "eroare interna", "",
           _validator.fillParams("cod obligatie (@0@) negasit in tabela statusTable",
           new Object[]{_cod_oblig}
         ));
       }
       else {
         statusKey = _params._statusTable[idx];
         _name = statusKey._name;

         //  se compara cod_obligatie cu lista de cont unic
         idx = Arrays.binarySearch(_params._contUnic, _cod_oblig_f);
         if(idx >= 0) {
           declaratie._total_oblig_1 += _suma_plata_f;
           _tip_oblig = "1";
         }
         else {
           declaratie._total_oblig_2 += _suma_plata_f;
           _tip_oblig = "2";
         }

         //    conformitate cu perioada de raportare
         if(declaratie._d_dizolv_f == 0 ||
            Arrays.binarySearch(_params._exceptiiPerioadaDizolv, (int)_cod_oblig_f) < 0
         ) {
           // The period checks are skipped only when the parent has a nonzero _d_dizolv_f and the
           // code is in the sorted exception list. A "T" code needs a month divisible by 3: month
           // 5 leaves remainder 2 and gives an error, while month 6 passes.
           if(statusKey._period.equals("T") &&
              (declaratie._luna_f % 3) != 0
           ) {
              _validator.addError(
                1, "R13", "",
                _validator.fillParams("cod obligatie (@0@) necesita raportare trimestriala si luna (@1@) trebuie sa fie 3, 6, 9 sau 12",
                new Object[]{_cod_oblig, declaratie._luna}));
           }

           // An "S" code needs month 6 or 12, except in the exempt year tested here, which the
           // next block handles separately.
           if(statusKey._period.equals("S") &&
              !(declaratie._luna_f % 6 == 0) &&
              !(declaratie._an_f == 2017)) {
              _validator.addError(
                  1, "R13", "",
                _validator.fillParams("cod obligatie (@0@) necesita raportare semestriala si luna (@1@) trebuie sa fie 6 sau 12",
                new Object[]{_cod_oblig, declaratie._luna}));
           }

           // In the exempt year, "S" codes other than 130 still need month 6 or 12, while code 130
           // is also allowed month 7.
           if(declaratie._an_f == 2017) {
             if(statusKey._period.equals("S") && (declaratie._luna_f % 6) != 0 &&
                _cod_oblig_f != 130) {
               _validator.addError(1, "R13", "",
                 _validator.fillParams("cod obligatie (@0@) necesita raportare semestriala si luna (@1@) trebuie sa fie 6 sau 12",
                 new Object[]{_cod_oblig, declaratie._luna})
               );
             }

             if(statusKey._period.equals("S") && declaratie._luna_f != 7 && declaratie._luna_f != 6 &&
                declaratie._luna_f != 12 && _cod_oblig_f == 130) {
               _validator.addError(1, "R13", "",
                 _validator.fillParams("cod obligatie (@0@) necesita luna de raportare = 7 pt an = 2017 sau raportare semestriala si luna (@1@) trebuie sa fie 6 sau 12 ",
                 new Object[]{_cod_oblig, declaratie._luna})
               );
             }
           }
         }

         //####  cod_bugetar ####

         if(!statusKey._codBugetar.equals("X")) {
           // Both upper- and lower-case X characters are removed before comparing, so the declared
           // value is compared using only its remaining characters. A table value of "X" turns
           // this whole check off.
           String codBugetar = _cod_bugetar.replaceAll("X", "");
           codBugetar = codBugetar.replaceAll("x", "");
           if(!statusKey._codBugetar.equals(codBugetar)) {
             // A stripped value of "5503" suppresses only R14a. It is therefore accepted when the
             // table value is 5502 or 20470101, and still fails R14b for any other table value.
             if("5503".equals(codBugetar)) ; // cazul cu cod bugetar 5503
             else if(statusKey._codBugetar.equals("5502")
                 || statusKey._codBugetar.equals("20470101")) {
               _validator.addError(1, "R14a", "",
                 _validator.fillParams("cod bugetar (@0@) trebuie sa fie = @1@ pt. acest cod_oblig",
                 new Object[]{_cod_bugetar, statusKey._codBugetar}), 0);
             }
           }
           // Mismatches against every other table value are reported as R14b, so each mismatch
           // yields at most one of the two errors.
           if(!statusKey._codBugetar.equals(codBugetar)) {
             if(!statusKey._codBugetar.equals("5502")
                 && !statusKey._codBugetar.equals("20470101")
                 ) {
               _validator.addError(1, "R14b", "",
                 _validator.fillParams("cod bugetar (@0@) trebuie sa fie = @1@ pt. acest cod_oblig",
                 new Object[]{_cod_bugetar, statusKey._codBugetar}), 0);
             }
           }
         }

         // A positive bonus amount is allowed only for codes 102, 103, 105 and 121.
         if(_cod_oblig_f != 102 && _cod_oblig_f != 103 && _cod_oblig_f != 105 && _cod_oblig_f != 121
                                  && _suma_bonif_f > 0) {
           _validator.addError(1, "Rbonif", "",
             _validator.fillParams("suma_bonif > 0 daca si numai daca cod_oblig in (102,103,105,121)",
             new Object[0])
           );
         }

         // cod_oblig 103 nu este admis pentru perioada 12.2012
         if(_cod_oblig_f == 103 && declaratie._an_f == 2012 && declaratie._luna_f == 12) {
           _validator.addError(1, "R15.1", "",
              _validator.fillParams("cod obligatie = @0@ nu poate fi folosit pt. perioada 12.2012",
              new Object[]{_cod_oblig})
           );
         }

         // Due-date checks need a parsed due date and a valid month and year on the parent. Cases
         // that accept more than one date do their own check and then set scadentaCalc to the
         // declared date, so the final comparison passes.
         if(_scadenta_ok && declaratie._luna_ok && declaratie._an_ok) {

           switch(statusKey._scadentaType) {
             // luna urmatoare; pt cod 130 din 06.2020 scadenta se amana cu inca 3 luni
             case 1:
               // For code 130 in month 6 of the tested year, the due month moves three further: 6
               // + 1 + 3 = 10, giving 25.10 of that year. Otherwise month 12 rolls over to month 1
               // of the next year.
               scadentaCalc1 = _cod_oblig_f == 130 && declaratie._luna_f == 6 && declaratie._an_f == 2020 ? "10" : "";
               long month = declaratie._luna_f + 1 + (scadentaCalc1.equals("10") ? 3 : 0);
               long year = declaratie._an_f;
               if(month > 12) { month = 1; year++; }
               scadentaCalc = "25" + "." + (month < 10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);
               break;

             // luna urmatoare sau orice data din luna de raportare
             case 2:
               {
                // Accepts the 25th of the next month, or any day in the reporting month, read from
                // characters 3-4 of the dd.MM.yyyy string. Example: reporting month 4 of year Y
                // accepts 25.05.Y or any date whose month field is 04.
                month = declaratie._luna_f + 1;
                year = declaratie._an_f;
                if(month > 12) { month = 1; year++; }

                scadentaCalc1 = "25" + "." + (month < 10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);

                if(!scadentaCalc1.equals(_scadentaFormatDeclaratie) &&
                   (!(declaratie._luna_f == Integer.parseInt(_scadentaFormatDeclaratie.substring(3, 5)))))
                {
                  _validator.addError(1, "R15", "",
                    _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau orice data din luna @2@",
                    new Object[]{_scadentaFormatDeclaratie, scadentaCalc1, declaratie._luna}), 0);
                }
                scadentaCalc = _scadentaFormatDeclaratie;
                break;
               }

             // luna urmatoare, in acelasi an (decembrie ramane decembrie)
             case 3:
               {
                 year = declaratie._an_f;
                 // December gives 25.12 of the same year instead of rolling over.
                 month = declaratie._luna_f != 12 ? declaratie._luna_f + 1 : 12;
                 scadentaCalc = "25" + "." + (month < 10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);
               }
               break;

             // luna urmatoare, cel tarziu iunie
             case 4:
               year = declaratie._an_f;
               // Month 3 gives 25.04, while month 6 or later is capped at 25.06 of the same year.
               month = declaratie._luna_f >= 6 ? 6 : declaratie._luna_f + 1;
               scadentaCalc = "25" + "." + (month < 10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);
               break;

             case 5:
               // The declared date is accepted as it is, so no due-date error is possible for this
               // type.
               scadentaCalc = _scadentaFormatDeclaratie;
               break;

             // peste doua luni
             case 6:
               // Adds two months with wrap-around: month 11 gives 13 - 12 = 1, so 25.01 of the
               // next year.
               month = declaratie._luna_f + 2;
               year = declaratie._an_f;
               if(month > 12) {
                 month -= 12;
                 year++;
               }
               scadentaCalc = "25" + "." + (month < 10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);
               break;

             // luna urmatoare; pentru decembrie scadenta este in martie anul urmator
             case 7:
               month = declaratie._luna_f + 1;
               year = declaratie._an_f;
               // Only December wraps, and it goes to 13 - 10 = 3, giving 25.03 of the next year.
               if(month > 12) {
                 month -= 10;
                 year++;
               }
               scadentaCalc = "25" + "." + (month < 10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);
               break;

             // luna urmatoare; pentru decembrie se accepta si cu doua luni mai tarziu
             case 8:
               {
                month = declaratie._luna_f + 1;
                year = declaratie._an_f;
                if(month > 12) { month = 1; year++; }

                scadentaCalc1 = "25" + "." + (month < 10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);

                // Only a December declaration is checked: it must be 25.01 or, after adding two
                // more months, 25.03 of the next year. For other months any declared date is
                // accepted, because scadentaCalc is then set to the declared date.
                if(!scadentaCalc1.equals(_scadentaFormatDeclaratie) && declaratie._luna_f == 12) {
                  month = month + 2;
                  scadentaCalc2 = "25" + "." + (month < 10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);
                  if(!scadentaCalc2.equals(_scadentaFormatDeclaratie)) {
                    _validator.addError(1, "R15", "",
                      _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@",
                      new Object[]{_scadentaFormatDeclaratie, scadentaCalc1, scadentaCalc2, _cod_oblig}));
                  }
                }
                scadentaCalc = _scadentaFormatDeclaratie;
                break;
               }

             case 9:
               {
                // The day is 28 when the year is divisible by 4 and 29 otherwise, always in month
                // 07 of the declaration year.
                if(declaratie._an_f % 4 == 0)
                  scadentaCalc = "28";
                else
                  scadentaCalc = "29";
                scadentaCalc += ".07." + Long.toString(declaratie._an_f);
                break;
               }

             case 10:
               {
                // Fixed due date on the 25th of month 05 of the declaration year.
                scadentaCalc = "25.05." + Long.toString(declaratie._an_f);
                break;
               }

             // luna de raportare sau luna urmatoare
             case 11:
               {
                //calcul scadenta parte trimestriala
                scadentaCalc1 = "25" + "." + (declaratie._luna_f < 10 ? "0" : "") + Long.toString(declaratie._luna_f) + "." + Long.toString(declaratie._an_f);

                // The 25th of either the reporting month or the next month is accepted. Month 12
                // gives 25.12 of the same year or 25.01 of the next year.
                month = declaratie._luna_f + 1;
                year = declaratie._an_f;
                if(month > 12) {
                  month = 1;
                  year++;
                }

                //calcul scadenta parte anuala
                scadentaCalc2 = "25" + "." + (month < 10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);

                if(!(scadentaCalc2.equals(_scadentaFormatDeclaratie) || scadentaCalc1.equals(_scadentaFormatDeclaratie))) {
                  _validator.addError(1, "R15", "",
                    _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@",
                    new Object[]{_scadentaFormatDeclaratie, scadentaCalc2, scadentaCalc1, _cod_oblig}));
                }

                scadentaCalc = _scadentaFormatDeclaratie;
                break;
               }

             // peste doua luni sau peste patru luni
             case 12:
               {
                 // Builds two candidates, two and four months ahead, each wrapping past 12.
                 // Example: month 9 gives 25.11 of the same year, then 11 + 2 = 13 wraps to 25.01
                 // of the next year; month 11 gives 25.01 and 25.03 of the next year.
                 month = declaratie._luna_f + 2;
                 year = declaratie._an_f;
                 if(month > 12) {
                   month -= 12;
                   year++;
                 }

                 scadentaCalc1 = "25" + "." + (month < 10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);

                 month = month + 2;
                 if(month > 12) {
                   month -= 12;
                   year++;
                 }

                 scadentaCalc2 = "25" + "." + (month < 10 ? "0" : "") + Long.toString(month) + "." + Long.toString(year);

                 if(!(scadentaCalc2.equals(_scadentaFormatDeclaratie) ||
                     scadentaCalc1.equals(_scadentaFormatDeclaratie))) {
                   _validator.addError(1, "R15", "",
                     _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@",
                     new Object[]{_scadentaFormatDeclaratie, scadentaCalc2, scadentaCalc1, _cod_oblig}));
                 }

                 scadentaCalc = _scadentaFormatDeclaratie;
               }

             break;

           }

           // Single-date cases fail here when the computed date differs as text from the declared
           // one.
           if(!scadentaCalc.equals(_scadentaFormatDeclaratie)) {
             _validator.addError(1, "R15", "",
               _validator.fillParams("scadenta (@0@) ar fi trebuit sa fie @1@ pt. cod obligatie @2@",
               new Object[]{_scadentaFormatDeclaratie, scadentaCalc, _cod_oblig}));
           }
         } // verif sursa calc. scadenta

       } // verif cod_bugetar

    //#### nr_evidenta plata ####

    if(_nr_evid_ok && declaratie._luna_ok && declaratie._an_ok) {
        // Payment-number checks run only for a valid code, a parsed value and a valid parent
        // period. The length must be exactly 23 before any substring is taken.
        if(_nr_evid.length() != 23) {
          _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat",
              _validator.fillParams("nr_evid (@0@) trebuie sa aibe lungimea de 23 caractere",
              new Object[]{_nr_evid}));
        }
        else {
           // Characters 0-1, 5-6 and 17-20, joined together, must equal the fixed eight-character
           // string in the code.
           if( !(_nr_evid.substring(0,2) + _nr_evid.substring(5,7) + _nr_evid.substring(17,21) )
              .equals("10010000") )

              _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat",
              _validator.fillParams("nr_evid (@0@) - pozitii fixe eronate", new Object[]{_nr_evid}));

           // Characters 2-4 must parse to the obligation code, for example "121" for code 121.
           if( Integer.parseInt(_nr_evid.substring(2,5)) != _cod_oblig_f )
              _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat",
              _validator.fillParams("nr_evid (@0@) - cod obligatie (pozitiile 3-5) nu concorda cod_oblig (@1@)",
              new Object[]{_nr_evid, _cod_oblig}));

           // Characters 7-10 must be the two-digit reporting month followed by the last two
           // characters of the parent's year string, so month 3 gives "03" plus those two
           // characters.
           scadentaCalc1 = (declaratie._luna_f < 10 ? "0" : "") + Long.toString(declaratie._luna_f) + declaratie._an.substring(2);

           if( !_nr_evid.substring(7,11).equals(scadentaCalc1) )

              _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat",
              _validator.fillParams("nr_evid (@0@) - perioada raportare eronata", new Object[]{_nr_evid}));

           if(_scadenta_ok) {

            // Rearranges the yyyy-MM-dd form into dd, then MM, then the last two year digits; the
            // six-character result must match characters 11-16.
            scadentaCalc1 = _scadentaFormatSort.substring(8) + _scadentaFormatSort.substring(5,7) + _scadentaFormatSort.substring(2,4);

            if( !_nr_evid.substring(11,17).equals(scadentaCalc1) )

               _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat",
               _validator.fillParams("nr_evid (@0@) - scadenta platii eronata", new Object[]{_nr_evid}));

           }

           //######### verif cifra de control

            char [] cif = _validator.getBinaryValues(_nr_evid);

            // The values at indexes 0-20 are summed and must equal the value at index 21 times ten
            // plus the value at index 22. For example, a sum of 47 needs 4 and 7 in those two
            // places.
            long suma = 0;

            for(int i = 0; i < 21; i++)
               suma += cif[i];
            if( suma != (cif[21]*10 + cif[22]) )

               _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat",
               _validator.fillParams("nr_evid (@0@) - cifra control eronata", new Object[]{_nr_evid}));

        }
     }

    //#####   verificari  conform raportarii modelelor obligatiilor #   ########

    switch(statusKey._mode) {

      // Model 1 requires suma_plata to equal suma_dat, with suma_ded and suma_rest left at zero.
      // With suma_dat 100, a suma_plata of 100 passes and 90 fails.
      case 1:

         if(_suma_ded_f > 0L || _suma_rest_f > 0L ||
            _suma_plata_f != _suma_dat_f)

            _validator.addError(1, "R17-20.1", "",
              _validator.fillParams("Cf. model 1# suma_plata (@0@) = suma_dat (@1@) iar suma_ded (@2@) si suma_rest (@3@) nu se completeaza",
              new Object[]{_suma_plata,_suma_dat,_suma_ded,_suma_rest}));

         break;

      // Model 2 lets only suma_dat be positive; any positive suma_ded, suma_rest or suma_plata is
      // an error.
      case 2:

         if(_suma_ded_f > 0L || _suma_rest_f > 0L ||
            _suma_plata_f > 0L)

            _validator.addError(1, "R17-20.2", "",
              _validator.fillParams("Cf. model 2# suma_dat (@0@) >= 0 iar suma_ded (@1@), suma_plata (@2@) si suma_rest (@3@) nu se completeaza",
              new Object[]{_suma_dat,_suma_ded,_suma_plata,_suma_rest}));

         break;

      // Model 3 branches on suma_rest. A positive suma_rest forbids the other three amounts, while
      // a zero suma_rest needs suma_plata equal to suma_dat and no suma_ded.
      case 3:

         if(_suma_rest_f > 0L) {

           if(_suma_dat_f > 0L || _suma_ded_f > 0L || _suma_plata_f > 0L)

              _validator.addError(1, "R17-20.3.2", "",
              _validator.fillParams("Cf. model 3# daca suma_rest (@0@) > 0 atunci suma_dat (@1@), suma_ded (@2@) si suma_plata (@3@) nu se completeaza",
              new Object[]{_suma_rest, _suma_dat, _suma_ded, _suma_plata}));
         }
         else
            if(_suma_rest_f == 0L && (_suma_ded_f > 0L || _suma_dat_f != _suma_plata_f))
               _validator.addError(1, "R17-20.3.1", "",
              _validator.fillParams("Cf. model 3# daca suma_rest (@0@) = 0 atunci suma_dat (@1@) = suma_plata (@2@) si suma_ded (@3@) nu se completeaza",
              new Object[]{_suma_rest, _suma_dat, _suma_plata, _suma_ded}));

         break;

      // Model 4 requires suma_ded, suma_plata and suma_rest all to be zero, and does not constrain
      // suma_dat.
      case 4:

         if(_suma_ded_f > 0L || _suma_rest_f > 0L ||
            _suma_plata_f > 0L)

            _validator.addError(1, "R17-20.4", "",
              _validator.fillParams("Cf. model 4# suma_ded (@0@), suma_plata (@1@) si suma_rest (@2@) nu se completeaza",
              new Object[]{_suma_ded, _suma_plata, _suma_rest}));

         break;

      // Model 5 example: suma_dat 100 and suma_ded 130 need a suma_plata of max(-30, 0) = 0, while
      // suma_dat 100 and suma_ded 40 need 60. suma_rest is not checked.
      case 5:

         if(_suma_plata_f != Math.max((_suma_dat_f - _suma_ded_f), 0L))

            _validator.addError(1, "R17-20.5", "",
              _validator.fillParams("Cf. model 5# suma_plata (@0@) = Maximum(suma_dat (@1@) - suma_ded (@2@), 0)",
              new Object[]{_suma_plata, _suma_dat, _suma_ded}));

         break;

      // Model 6 applies the model 5 rule and also requires suma_rest to be zero.
      case 6:

         if(_suma_rest_f > 0L || _suma_plata_f != Math.max((_suma_dat_f - _suma_ded_f), 0L))

            _validator.addError(1, "R17-20.6", "",
              _validator.fillParams("Cf. model 6# suma_plata (@0@) = Maximum(suma_dat (@1@) - suma_ded (@2@), 0) si suma_rest (@3@) nu se completeaza",
              new Object[]{_suma_plata, _suma_dat, _suma_ded, _suma_rest}));

         break;

      // Example: suma_dat 100 with suma_ded 40 needs suma_plata 60 and suma_rest 0. Swapped,
      // suma_dat 40 with suma_ded 100 needs suma_rest 60 and suma_plata 0.
      case 7:
           /* #R18 Daca suma_dat >= suma_ded atunci suma_plata = suma_dat - suma_ded si suma_rest=0
          sau daca suma_ded > suma_dat atunci suma_rest = suma_ded - suma_dat si suma_plata = 0  */

         if((_suma_dat_f >= _suma_ded_f) &&
            (_suma_plata_f != _suma_dat_f - _suma_ded_f || _suma_rest_f != 0L)
            ||
            (_suma_dat_f < _suma_ded_f) &&
            (_suma_rest_f  != _suma_ded_f - _suma_dat_f || _suma_plata_f != 0)
           )

           _validator.addError(1, "R17-20.7", "",
             _validator.fillParams("Cf. model 7# daca suma_dat (@0@) >= suma_ded (@1@) atunci suma_plata (@2@) = suma_dat - suma_ded si suma_rest (@3@) = 0 sau daca suma_ded > suma_dat atunci suma_rest = suma_ded - suma_dat si suma_plata = 0",
             new Object[]{_suma_dat, _suma_ded, _suma_plata, _suma_rest}));

         break;

      // For codes other than 121, suma_dat 500 with suma_bonif 50 needs suma_plata 450 and no
      // suma_ded or suma_rest. The message shows the expected 450 rather than the raw suma_dat.
      case 8:
        /* Cf. model 8#: suma_plata = suma_dat - suma_bonif (iar pt cod_oblig 121 si - suma_ded), suma_rest = 0 */

        if((_suma_ded_f > 0L || _suma_rest_f > 0L ||
            _suma_plata_f != (_suma_dat_f - _suma_bonif_f)
           ) && _cod_oblig_f != 121)

           _validator.addError(1, "R17-20.1", "",
             _validator.fillParams("Cf. model 8# suma_plata (@0@) = suma_dat - suma_bonif (@1@) iar suma_ded (@2@) si suma_rest (@3@) nu se completeaza",
             new Object[]{_suma_plata,Long.toString(_suma_dat_f - _suma_bonif_f),_suma_ded,_suma_rest}));

        // Code 121 may also carry suma_ded, which is subtracted as well: 500 - 50 - 30 needs a
        // suma_plata of 420.
        if((_suma_rest_f > 0L || _suma_plata_f != (_suma_dat_f - _suma_bonif_f - _suma_ded_f)) &&
           _cod_oblig_f == 121)

           _validator.addError(1, "R17-20.1", "",
             _validator.fillParams("Cf. model 8# suma_plata (@0@) = suma_dat - suma_bonif - suma_ded (@1@) iar suma_rest (@2@) nu se completeaza pt cod_oblig = 121",
             new Object[]{_suma_plata,Long.toString(_suma_dat_f - _suma_bonif_f - _suma_ded_f),_suma_rest}));

        // The bonus cap is suma_dat divided by ten and rounded half up by Math.round, so 1234 caps
        // at 123 and 1235 at 124.
        if(_suma_bonif_f > Math.round(_suma_dat_f/10.0))
           _validator.addError(1, "Rbonif2", "",
             _validator.fillParams("suma_bonif(@0@) nu poate depasi round(0.1 * suma_dat) (@1@)",
             new Object[]{_suma_bonif,Long.toString(Math.round(_suma_dat_f/10.0))}));

        break;

    }

     } // verif cod_oblig

    // Ends the validation started for the same idTag.
    endValidation(idTag);
  }

  /**
   * Runs cross-field checks that read the fields checkTag stored plus the parent period, so they
   * are meaningful only after checkTag has run on this entry.
   */
  public void aggregation(int idTag) {
    Declaratie100 declaratie = (Declaratie100)_parent;

    // Code 121 needs a quarter-end month, so month 4 fails while month 6 passes.
    if(_cod_oblig_f == 121 && declaratie._luna_f != 3 && declaratie._luna_f != 6
    && declaratie._luna_f != 9 && declaratie._luna_f != 12) {
      _validator.addError(1, "R121", "",
          _validator.fillParams("impozitul pe veniturile microintreprinderilor se declara trimestrial ( luna in (3,6,9,12))",
          new Object[]{_cota, _cod_oblig}));
    }

    // cota must be filled exactly when the code is 121: code 121 with cota 0 fails, and any other
    // code with a nonzero cota fails. The check runs only when both values parsed.
    if((_cod_oblig_ok && _cota_ok) && ((_cod_oblig_f == 121 && _cota_f == 0) ||
       (_cod_oblig_f != 121 && _cota_f != 0))) {
      _validator.addError(1, "R17", "",
          _validator.fillParams("Cota impozit pe veniturile microintreprinderilor (@0@) se completeaza daca si numai daca cod_oblig (@1@) = 121",
          new Object[]{_cota, _cod_oblig}));
    }

    // cota 2 is rejected for any parent year from the tested year onward.
    if(_cota_ok && _cota_f == 2 && declaratie._an_f >= 2017) {
        _validator.addError(1, "R17.1", "",
          _validator.fillParams("Cota impozit pe veniturile microintreprinderilor (@0@) nu mai este admisa incepand cu perioada de raportare 01.2017",
          new Object[]{_cota}));
    }
  }

  /**
   * Resets every field so the instance can hold the next entry. The formatted due dates become
   * empty strings rather than null, so compareTo can still compare them.
   */
  public void initialization() {
    _tip_oblig = null; // 1 - cont unic; 2 - alte contributii
    _cod_oblig = null;
    _cod_oblig_f = 0L;
    _cod_oblig_ok = false;
    _cod_bugetar = null;
    _scadenta = null;
    _scadenta_f = null;
    _scadenta_ok = false;
    _nr_evid = null;
    _nr_evid_f = 0L;
    _nr_evid_ok = false;
    _suma_dat = null;
    _suma_dat_f = 0L;
    _suma_bonif = null;
    _suma_bonif_f = 0L;
    _suma_ded = null;
    _suma_ded_f = 0L;
    _suma_plata = null;
    _suma_plata_f = 0L;
    _suma_rest = null;
    _suma_rest_f = 0L;
    _cota = null;
    _cota_f = 0L;
    _cota_ok = false;
    _name = "";
    _scadentaFormatSort = "";
    _scadentaFormatDeclaratie = "";
  }

  /**
   * Orders entries by code first, then by the yyyy-MM-dd due date as text, which sorts
   * chronologically. An entry whose sort string is still empty sorts first within its code. A
   * non-Obligatie argument makes the cast throw ClassCastException.
   */
  public int compareTo(Object obj) {
     // The long difference of the two codes is cast to int. For example, codes 102 and 121 give
     // -19, so 102 sorts earlier.
     int d = (int)(_cod_oblig_f - ((Obligatie)obj)._cod_oblig_f);
     if(d == 0)
       d = _scadentaFormatSort.compareTo(((Obligatie)obj)._scadentaFormatSort);
     return d;
   }
}
