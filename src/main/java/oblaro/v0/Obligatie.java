/*
 * Validates one obligation entry of a Declaratie100 declaration, held in its parent object.
 * checkTag reads the attributes in a fixed order through the shared validator, adds the amounts to
 * the parent's control sum and per-type totals, and then checks the entry against the parameter
 * tables. Those checks cover the active period, the status row, the type, the budget code, the due
 * date, the 23-character payment record number and the amount model. initialization clears every
 * field so an instance can be reused. compareTo orders entries by obligation code and then by due
 * date.
 */
package oblaro.v0;

import oblaro.Parameters;

import dec.DECConst;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Its parent must be a Declaratie100, because checkTag casts _parent to that type and writes the
 * parent's running totals.
 */
public class Obligatie extends DataObjectRoot implements Comparable
{
    // xml tag index

    public static final int TAG_COUNT = 1;

    // statics

    static SimpleDateFormat _dateFormat = new SimpleDateFormat( "yyyy-MM-dd");
    /**
     * The dd.MM.yyyy text has the same shape as the expected dates built in checkTag, such as
     * "25.01.…", so plain string equality can compare them.
     */
    static SimpleDateFormat _dateFormatDotted = new SimpleDateFormat( "dd.MM.yyyy");
    static
    {
        // make formatters nonlenient (strict)
        _dateFormat.setLenient( false);
        _dateFormatDotted.setLenient( false);
    }

    // constants

    final String _idMask = "cod_oblig=@0@ scadenta=@1@";

    // instance data

    String _name; // aux, used for displaying errors

    // scadenta format from date, aux, used for comparisons
    String _scadentaFormatSort;
    // scadenta format from date, aux, used for comparing with declaratie 100
    String _scadentaFormatDeclaratie;

    // current obligatie attributes input+checked values (_f) and ok state (_ok)

    String _tip_oblig;
    /**
     * Each attribute has three fields: the raw text, the value parsed by the validator (_f), and
     * whether that value passed (_ok).
     */
    long _tip_oblig_f;
    boolean _tip_oblig_ok;
    String _cod_oblig;
    long _cod_oblig_f;
    boolean _cod_oblig_ok;
    String _cod_bugetar;
    String _scadenta;
    java.util.Date _scadenta_f;
    boolean _scadenta_ok;
    String _nr_evid;
    long _nr_evid_f;
    boolean _nr_evid_ok;
    /**
     * The four amounts keep no _ok flag: their parsed values are used directly in the control sum
     * and the amount model checks.
     */
    String _suma_dat;
    long _suma_dat_f;
    String _suma_ded;
    long _suma_ded_f;
    String _suma_plata;
    long _suma_plata_f;
    String _suma_rest;
    long _suma_rest_f;


    /**
     * TAG_COUNT is passed to the base class as the number of tags this object handles.
     */
    public Obligatie( ValidatorImpl validator, DataObjectRoot parent)
    {
        super( validator, parent, TAG_COUNT);
    }

    @Override
    public void checkTag( int tagIndex)
    {
        // A parent of any other type makes this cast throw ClassCastException before any attribute
        // is read.
        final Declaratie100 declaratie = (Declaratie100)_parent;

        long sum, auxSum;
        sum = 0;
        auxSum = 0;

        // expected due date
        String expectedDate;
        // It stays null until the scadenta switch assigns it for a known type.
        expectedDate = null;

        // It must be paired with the endValidation call at the end of the method.
        startValidation( tagIndex);

        // deffered error

        _validator.initDeferredError( _idMask);

        // validate key fields - report validation in deffered blocks

        // cod_oblig

        _cod_oblig = _validator.nextAttributeInList( _params._listaCodOblig, "cod_oblig", 0, 1, 1);      //$NON-NLS-1$
        // The validator's _integerValue and _attributeOK describe only the attribute read last, so
        // they must be copied right after each read, before the next one.
        _cod_oblig_f = _validator._integerValue;
        _cod_oblig_ok = _validator._attributeOK;

        // scadenta

        _scadenta = _validator.nextAttribute( "scadenta", 0, 3, 1);   //$NON-NLS-1$
        _scadenta_f = _validator._dateValue;
        _scadenta_ok = _validator._attributeOK;

        // deffered error

        _validator.exitDeferredError( new Object[]{ _cod_oblig, _scadenta});

        // validate business attributes from tag

        // tip_oblig
        _tip_oblig = _validator.nextAttributeInInterval( 1, 2, "tip_oblig", 0, 1, 1);   //$NON-NLS-1$
        _tip_oblig_f = _validator._integerValue;
        _tip_oblig_ok = _validator._attributeOK;

        // cod_bugetar
        _cod_bugetar = _validator.nextAttribute( "cod_bugetar", 10, 4, 1); //$NON-NLS-1$


        // nr_evid
        _nr_evid = _validator.nextAttributeStringAsLong( "nr_evid", 23, 1);      //$NON-NLS-1$
        _nr_evid_ok = _validator._attributeOK;

        // suma_dat
        _suma_dat = _validator.nextAttributeInInterval( DECConst.LONG_0, DECConst.LONG_15, "suma_dat", 0, 1, 0); //$NON-NLS-1$
        _suma_dat_f = _validator._integerValue;

        // suma_ded
        _suma_ded = _validator.nextAttributeInInterval( DECConst.LONG_0, DECConst.LONG_15, "suma_ded", 0, 1, 0); //$NON-NLS-1$
        _suma_ded_f = _validator._integerValue;

        // suma_plata
        _suma_plata = _validator.nextAttributeInInterval( DECConst.LONG_0, DECConst.LONG_15, "suma_plata", 0, 1, 0); //$NON-NLS-1$
        _suma_plata_f = _validator._integerValue;

        // suma_rest
        _suma_rest = _validator.nextAttributeInInterval( DECConst.LONG_0, DECConst.LONG_15, "suma_rest", 0, 1, 0); //$NON-NLS-1$
        _suma_rest_f = _validator._integerValue;

        // update declaration control sum
        declaratie._sumaControl += _suma_dat_f + _suma_ded_f + _suma_plata_f + _suma_rest_f;

        // scadenta formats

        if( _scadenta_ok)
        {
            _scadentaFormatSort = _dateFormat.format( _scadenta_f);
            _scadentaFormatDeclaratie = _dateFormatDotted.format( _scadenta_f);
        }

        // Every check below needs a valid obligation code, because all the table lookups are keyed
        // on it.
        if( _cod_oblig_ok)
        {
            // A tip_oblig of 1 adds to the type-1 total; any other value, including 2, adds to the
            // type-2 total.
            if( _tip_oblig_f == 1)
            {
                declaratie._total_oblig_1 += _suma_plata_f;
            }
            else
            {
                declaratie._total_oblig_2 += _suma_plata_f;
            }

            Parameters.StatusTable teoretic = new Parameters.StatusTable();

            Parameters.ObligatieIsActive sea_key = new Parameters.ObligatieIsActive();

            // search where current declaratie should start

            sea_key._codOblig = (int)_cod_oblig_f;
            // With _aux 0 the key compares only on the code, so any row with that code can be
            // found.
            sea_key._aux = 0;
            int auxY = 0;
            // The active table must be sorted by the same ordering as ObligatieIsActive.compareTo
            // with _aux 0; binarySearch may land on any matching entry, so the walk below starts
            // from the code's first row.
            int sea_indx = Arrays.binarySearch( _params._obligActiveTable, sea_key);
            // When the code is not in the active table, no R13.1 error is raised and auxY stays 0.
            if( sea_indx >= 0)
            {
                while( sea_indx > 0 && _params._obligActiveTable[ sea_indx - 1]._codOblig == (int)_cod_oblig_f)
                    sea_indx--;

                // walk through obligatie activa array to find the first structure that contains current declaration's month
                for( ; sea_indx < _params._obligActiveTable.length; sea_indx++)
                {
                    sea_key = _params._obligActiveTable[ sea_indx];
                    if( sea_key._codOblig != (int)_cod_oblig_f ||
                        (
                        declaratie._an_f >= sea_key._startYear && (declaratie._an_f > sea_key._startYear || declaratie._luna_f >= sea_key._startMonth) &&
                        declaratie._an_f <= sea_key._endYear && (declaratie._an_f < sea_key._endYear || declaratie._luna_f <= sea_key._endMonth)
                        )) break;
                }

                // The loop can also stop at the end of the table with sea_key still holding a row
                // of this code, so the index bound is checked before the row is used.
                if( sea_indx < _params._obligActiveTable.length && sea_key._codOblig == (int)_cod_oblig_f)
                {
                    auxY = sea_key._auxY;
                }
                else _validator.addError( 1, "R13.1", "", _validator.fillParams( "cod obligatie (@0@) nu poate fi folosit pentru perioada @1@.@2@", new Object[]{ _cod_oblig, declaratie._luna, declaratie._an}));      //$NON-NLS-1$ //$NON-NLS-2$

            }

            // The statusTable row is chosen by the code together with the auxY of the matching
            // active period, which is 0 when none matched.
            teoretic._codOblig = (int)_cod_oblig_f;
            teoretic._auxY = auxY;

            // binarySearch requires _statusTable to be sorted by the ordering StatusTable itself
            // defines.
            sea_indx = Arrays.binarySearch( _params._statusTable, teoretic);
            if( sea_indx < 0)
            {
                _validator.addError( 3, "eroare interna", "", _validator.fillParams( "cod obligatie (@0@) negasit in tabela statusTable", new Object[]{ _cod_oblig}));        //$NON-NLS-1$ //$NON-NLS-2$
            }
            else
            {
                // From here on, teoretic is the table row rather than the search key.
                teoretic = _params._statusTable[sea_indx];
                _name = teoretic._name;

                // verify tip_oblig

                sea_indx = Arrays.binarySearch( _params._contUnic, _cod_oblig_f);
                if(
                    (sea_indx < 0 && _tip_oblig_f == 1) ||
                    (sea_indx >= 0 && _tip_oblig_f != 1))
                    _validator.addError( 1, "R12", "", _validator.fillParams( "tip obligatie (@0@) nu concorda cu cod obligatie (@1@)", new Object[]{ _tip_oblig, _cod_oblig}));    //$NON-NLS-1$ //$NON-NLS-2$

                // verify quarter mod

                if( teoretic._period.equals( "T") && ((declaratie._luna_f % 3) != 0))        //$NON-NLS-1$
                    _validator.addError( 1, "R13", "", _validator.fillParams( "cod obligatie (@0@) necesita raportare trimestriala si luna (@1@) trebuie sa fie 3, 6, 9 sau 12", new Object[]{ _cod_oblig, declaratie._luna}));        //$NON-NLS-1$ //$NON-NLS-2$

                // verify budget code

                if( !teoretic._codBugetar.equals( "X"))        //$NON-NLS-1$
                {

                    // R14a applies only when the table code is 5502 or 20470101. The entered code,
                    // with every X and x removed, must equal the table code or be 5503.
                    if( !teoretic._codBugetar.equals( _cod_bugetar.replaceAll("X", "").replaceAll("x","")) && !"5503".equals(_cod_bugetar.replaceAll("X", "").replaceAll("x","")) && (teoretic._codBugetar.equals("5502") || teoretic._codBugetar.equals("20470101")) )
                        _validator.addError( 1, "R14a", "", _validator.fillParams( "cod bugetar (@0@) trebuie sa fie = @1@ pt. acest cod_oblig", new Object[]{ _cod_bugetar, teoretic._codBugetar}));     //$NON-NLS-1$ //$NON-NLS-2$

                    // R14b applies to every other table code except "X", and the stripped code
                    // must match exactly.
                    if( !teoretic._codBugetar.equals( _cod_bugetar.replaceAll("X", "").replaceAll("x","")) && !teoretic._codBugetar.equals("5502") && !teoretic._codBugetar.equals("20470101") )
                        _validator.addError( 1, "R14b", "", _validator.fillParams( "cod bugetar (@0@) trebuie sa fie = @1@ pt. acest cod_oblig", new Object[]{ _cod_bugetar, teoretic._codBugetar}));     //$NON-NLS-1$ //$NON-NLS-2$
                }

                // cod_oblig 103 is not allowed for period 12.2012

                if( _cod_oblig_f == 103 && declaratie._an_f == 2012 && declaratie._luna_f == 12)
                    _validator.addError( 1, "R15.1", "", _validator.fillParams( "cod obligatie = @0@ nu poate fi folosit pt. perioada 12.2012", new Object[]{ _cod_oblig}));     //$NON-NLS-1$ //$NON-NLS-2$

                // verify scadenta

                if( _scadenta_ok && declaratie._luna_ok && declaratie._an_ok)
                {
                    // check scadenta according to type
                    int nr = teoretic._scadentaType;
                    // year and month start as the declaration period and are moved forward to
                    // build the expected due date as dd.MM.yyyy.
                    long year = declaratie._an_f;
                    long month = declaratie._luna_f;
                    switch( nr)
                    {
                        case 1:         // scadenta: 25 din luna urmatoare
                            // In December the month wraps past 12. For example, December of year Y
                            // gives "25.01." followed by Y+1.
                            month++;
                            if( month > 12)
                            {
                                month -= 12;
                                year++;
                            }
                            expectedDate = "25." + (month<10?"0":"") + Long.toString( month) + "." + Long.toString( year);
                            break;
                        case 8:     // scadenta: 25 din luna urmatoare; pentru decembrie si 25 martie anul urmator
                            // Outside December this is the same as type 1. In December the
                            // expected date is the 25th of January of the next year, and the
                            // alternative altMonth = 1 + 2 gives the 25th of March of that same
                            // year.
                            month++;
                            if( month > 12)
                            {
                                month -= 12;
                                year++;
                            }
                            expectedDate = "25." + (month<10?"0":"") + Long.toString( month) + "." + Long.toString( year);
                            if( !expectedDate.equals( _scadentaFormatDeclaratie) && declaratie._luna_f == 12)
                            {
                                long altMonth = month + 2;
                                String altDate = "25." + (altMonth<10?"0":"") + Long.toString( altMonth) + "." + Long.toString( year);
                                if( !altDate.equals( _scadentaFormatDeclaratie))
                                {
                                    Object[] msgParams = new Object[]{ _scadentaFormatDeclaratie, expectedDate, altDate, _cod_oblig};
                                    _validator.addError( 1, "R15", "", _validator.fillParams( "scadenta (@0@) ar fi trebuit sa fie @1@ sau @2@ pt. cod obligatie=@3@", msgParams));        //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }
                            // December errors for type 8 are reported above, so for December
                            // the generic comparison below is neutralised.
                            if( declaratie._luna_f == 12)
                                expectedDate = _scadentaFormatDeclaratie;
                            break;
                        case 2:     // scadenta: 25 din luna urmatoare sau luna declaratiei
                            // The entry passes if it is either the 25th of the next month or any
                            // date whose month field (characters 3–4 of dd.MM.yyyy) equals the
                            // declaration month. The year of that date is not compared.
                            month++;
                            if( month > 12)
                            {
                                month -= 12;
                                year++;
                            }
                            expectedDate = "25." + (month<10?"0":"") + Long.toString( month) + "." + Long.toString( year);
                            if(
                                !expectedDate.equals( _scadentaFormatDeclaratie) &&
                                !(declaratie._luna_f == Integer.parseInt( _scadentaFormatDeclaratie.substring( 3, 5)))
                               )
                            {
                                Object[] msgParams = new Object[]{ _scadentaFormatDeclaratie, expectedDate, declaratie._luna };

                                _validator.addError( 1, "R15", "", _validator.fillParams( "scadenta (@0@) ar fi trebuit sa fie @1@ sau orice data din luna @2@", msgParams), 0);     //$NON-NLS-1$ //$NON-NLS-2$
                            }
                            // Same neutralisation as type 8 in December: the error has
                            // already been reported above if needed.
                            expectedDate = _scadentaFormatDeclaratie;
                            break;
                        case 3:         // scadenta: 25 din luna urmatoare, pentru decembrie 25 decembrie
                            // In December the month stays 12 and the year is unchanged, so the
                            // expected date is the 25th of December of the declaration year.
                            if( month == 12)
                            {}
                            else
                                month++;
                            expectedDate = "25." + (month<10?"0":"") + Long.toString( month) + "." + Long.toString( year);
                            break;
                        case 4:         // scadenta: 25 din luna urmatoare, cel tarziu 25 iunie
                            // Declaration months 6 to 12 all give the 25th of June of the same
                            // year; months 1 to 5 give the 25th of the next month.
                            if( month >= 6)
                                month = 6;
                            else
                                month = month+1;
                            expectedDate = "25." + (month<10?"0":"") + Long.toString( month) + "." + Long.toString( year);
                            break;
                        case 5:         // diverse obligations, for which scadenta varies and supplied by user
                            // Setting it to the entered date makes the final comparison always
                            // pass.
                            expectedDate = _scadentaFormatDeclaratie;
                            break;
                        case 6:         // scadenta: 25 din a doua luna dupa luna declaratiei
                            // Month 11 gives 13, which wraps to January of the next year; month 12
                            // wraps to February.
                            month += 2;
                            if( month > 12)
                            {
                                month -= 12;
                                year++;
                            }
                            expectedDate = "25." + (month<10?"0":"") + Long.toString( month) + "." + Long.toString( year);
                            break;
                        case 7:         // scadenta: 25 din luna urmatoare; pentru decembrie 25 martie anul urmator
                            month++;
                            // Only December goes past 12, and 13 - 10 = 3, giving the 25th of
                            // March of the next year.
                            if( month > 12)
                            {
                                month -= 10;
                                year++;
                            }
                            expectedDate = "25." + (month<10?"0":"") + Long.toString( month) + "." + Long.toString( year);
                            break;
                        case 9:         // scadenta: 28/29 iulie al anului declaratiei
                            // A declaration year divisible by 4 expects the 28th of July; any
                            // other year expects the 29th.
                            if( year%4 == 0)
                                expectedDate = "28.07." + Long.toString( year);
                            else
                                expectedDate = "29.07." + Long.toString( year);
                            break;
                        case 10:         // scadenta: 25 mai al anului declaratiei
                            expectedDate = "25.05." + Long.toString( year);
                            break;
                        default:
                            break;
                    }
                    // expectedDate stays null when declaratie period is valid but scadentaType is
                    // not 1-10, and equals() would then throw; the cases that validate the user
                    // date themselves (2, 5, 8 in December) set expectedDate to the entered date
                    // so this comparison passes.
                    if( !expectedDate.equals( _scadentaFormatDeclaratie))
                    {
                        Object[] msgParams = new Object[]{ _scadentaFormatDeclaratie, expectedDate, _cod_oblig};
                        _validator.addError( 1, "R15", "", _validator.fillParams( "scadenta (@0@) ar fi trebuit sa fie @1@ pt. cod obligatie @2@", msgParams));        //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
            }

            // verify nr_evid based on scadenta field

            if( _nr_evid_ok && declaratie._luna_ok && declaratie._an_ok)
            {
                // The later substring checks read up to position 22, so they run only when the
                // text is exactly 23 characters long.
                if(_nr_evid.length() != 23) {
                    _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) trebuie sa aibe lungimea de 23 caractere", new Object[]{_nr_evid}));
                }  else {
                    // Positions 0–1, 5–6 and 17–20 together must read "1001" + (tip_oblig & 1) +
                    // "000". This gives "10011000" for tip 1 and "10010000" for tip 2.
                    if (!(_nr_evid.substring(0, 2) + _nr_evid.substring(5, 7) + _nr_evid.substring(17, 21)).equals("1001" + Long.toString((_tip_oblig_f & 0x01)) + "000"))
                        _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - pozitii fixe eronate", new Object[]{_nr_evid}));

                    // Positions 2–4, parsed as a number, must equal the obligation code, so
                    // leading zeros are allowed.
                    if (Integer.parseInt(_nr_evid.substring(2, 5)) != _cod_oblig_f)
                        _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - cod obligatie (pozitiile 3-5) nu concorda cod_oblig (@1@)", new Object[]{_nr_evid, _cod_oblig}));

                    // Positions 7–10 must be the two-digit declaration month followed by the year
                    // text from its third character on. For example, month 3 gives "03" followed
                    // by the last two year digits.
                    if (!_nr_evid.substring(7,11).equals((declaratie._luna_f < 10?"0": "") + Long.toString(declaratie._luna_f) + declaratie._an.substring(2)))
                        _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - perioada raportare eronata", new Object[]{_nr_evid}));

                    if (_scadenta_ok) {
                        // This rearranges yyyy-MM-dd into ddMMyy, which must equal positions
                        // 11–16.
                        String scadenta = _scadentaFormatSort.substring(8) + _scadentaFormatSort.substring(5,7) + _scadentaFormatSort.substring(2,4);
                        if (!_nr_evid.substring(11, 17).equals(scadenta))
                            _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - scadenta platii eronata", new Object[]{_nr_evid}));
                    }

                    // The values returned for positions 0–20 are summed and compared with
                    // positions 21 and 22 read as a two-place number: val[21] * 10 + val[22].
                    char[] val = _validator.getBinaryValues(_nr_evid);
                    long sum_val = 0;
                    for (int i = 0; i < 21; i++)
                    sum_val = sum_val + val[i];

                    if (sum_val != val[21] * 10 + val[22])
                        _validator.addError(1, "R16", "Nr. de evidenta a platii este eronat", _validator.fillParams("nr_evid (@0@) - cifra control eronata", new Object[]{_nr_evid}));

                }

            }


            // The nr_evid check and this model check run even when the statusTable lookup failed.
            // In that case teoretic is still the new search object, so _mode has whatever value a
            // fresh StatusTable holds.
            switch( teoretic._mode)
            {
                case 1:         // model 1#
                    // Models 1 and 2 apply the same rule: suma_plata must equal suma_dat, and
                    // suma_ded and suma_rest must be 0.
                    if( (_suma_ded_f > 0) ||
                        (_suma_rest_f > 0) ||
                        !(_suma_plata_f == _suma_dat_f))
                        _validator.addError( 1, "R17-20.1", "", _validator.fillParams( "Cf. model 1# suma_plata (@0@) = suma_dat (@1@) iar suma_ded (@2@) si suma_rest (@3@) nu se completeaza", new Object[]{ _suma_plata, _suma_dat, _suma_ded, _suma_rest}));     //$NON-NLS-1$ //$NON-NLS-2$
                    break;
                case 2:         // model 2#
                    if( _suma_ded_f > 0L ||
                        _suma_rest_f > 0L ||
                        !(_suma_plata_f == _suma_dat_f))
                        _validator.addError( 1, "R17-20.2", "", _validator.fillParams( "Cf. model 2# suma_plata (@0@) = suma_dat (@1@) iar suma_ded (@2@) si suma_rest (@3@) nu se completeaza", new Object[]{ _suma_plata, _suma_dat, _suma_ded, _suma_rest}));     //$NON-NLS-1$ //$NON-NLS-2$
                    break;
                case 3:         // model 3#
                    // With suma_rest above 0, the other three amounts must all be 0. With
                    // suma_rest at 0, suma_ded must be 0 and suma_plata must equal suma_dat.
                    if( (_suma_rest_f > 0 && (_suma_dat_f > 0 || _suma_ded_f > 0 || _suma_plata_f > 0)))
                        _validator.addError( 1, "R17-20.3.2", "", _validator.fillParams( "Cf. model 3# daca suma_rest (@0@) > 0 atunci suma_dat (@1@), suma_ded (@2@) si suma_plata (@3@) nu se completeaza", new Object[]{ _suma_rest, _suma_dat, _suma_ded, _suma_plata}));     //$NON-NLS-1$ //$NON-NLS-2$
                    else if((_suma_rest_f == 0 && (_suma_ded_f > 0 || _suma_dat_f != _suma_plata_f )))
                        _validator.addError( 1, "R17-20.3.1", "", _validator.fillParams( "Cf. model 3# daca suma_rest (@0@) = 0 atunci suma_dat (@1@) = suma_plata (@2@) si suma_ded (@3@) nu se completeaza", new Object[]{ _suma_rest, _suma_dat, _suma_plata, _suma_ded}));     //$NON-NLS-1$ //$NON-NLS-2$

                    break;
                case 4:         // model 4#
                    if( _suma_ded_f > 0 ||
                        _suma_rest_f > 0 ||
                        _suma_plata_f > 0)
                        _validator.addError( 1, "R17-20.4", "", _validator.fillParams( "Cf. model 4# suma_ded (@0@), suma_plata (@1@) si suma_rest (@2@) nu se completeaza", new Object[]{ _suma_ded, _suma_plata, _suma_rest}));     //$NON-NLS-1$ //$NON-NLS-2$
                    break;
                case 5:         // model 5#
                    // For example, suma_dat 100 and suma_ded 130 require suma_plata max(-30, 0) =
                    // 0, while suma_dat 100 and suma_ded 30 require 70.
                    if( !(_suma_plata_f == Math.max( _suma_dat_f - _suma_ded_f, 0)))
                        _validator.addError( 1, "R17-20.5", "", _validator.fillParams( "Cf. model 5# suma_plata (@0@) = Maximum(suma_dat (@1@) - suma_ded (@2@), 0)", new Object[]{ _suma_plata, _suma_dat, _suma_ded}));     //$NON-NLS-1$ //$NON-NLS-2$
                    break;
                case 6:         // model 6#, continues with the model 7# check
                    // There is no break, so model 6 entries are also checked against model 7. With
                    // suma_dat 100 and suma_ded 30, both checks need suma_plata 70 and suma_rest
                    // 0.
                    if( !(_suma_plata_f == Math.max( _suma_dat_f - _suma_ded_f, 0)) ||
                        _suma_rest_f > 0)
                        _validator.addError( 1, "R17-20.6", "", _validator.fillParams( "Cf. model 6# suma_plata (@0@) = Maximum(suma_dat (@1@) - suma_ded (@2@), 0) si suma_rest (@3@) nu se completeaza", new Object[]{ _suma_plata, _suma_dat, _suma_ded, _suma_rest}));     //$NON-NLS-1$ //$NON-NLS-2$
                case 7:
                    // model 7#
                    if(
                        ((_suma_dat_f >= _suma_ded_f) && !(_suma_plata_f ==  _suma_dat_f - _suma_ded_f && _suma_rest_f == 0)) ||
                        ((_suma_dat_f < _suma_ded_f) && !(_suma_rest_f ==  _suma_ded_f - _suma_dat_f && _suma_plata_f == 0)))
                        _validator.addError( 1, "R17-20.7", "", _validator.fillParams( "Cf. model 7# daca suma_dat (@0@) >= suma_ded (@1@) atunci suma_plata (@2@) = suma_dat - suma_ded si suma_rest (@3@) = 0 sau daca suma_ded > suma_dat atunci suma_rest = suma_ded - suma_dat si suma_plata = 0", new Object[]{ _suma_dat, _suma_ded, _suma_plata, _suma_rest}));     //$NON-NLS-1$ //$NON-NLS-2$
                    break;
            }

        }

        // end

        endValidation( tagIndex);
    }

    public void aggregation( int tagIndex)
    {
    }

    // initialize instance to supply default values

    public void initialization()
    {
        // Clears every value, so nothing from an earlier entry carries over when the instance is
        // reused.
        _tip_oblig = null;
        _tip_oblig_f = 0;
        _tip_oblig_ok = false;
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
        _suma_ded = null;
        _suma_ded_f = 0;
        _suma_plata = null;
        _suma_plata_f = 0;
        _suma_rest = null;
        _suma_rest_f = 0;
        _name = "";
        // Empty strings instead of null let compareTo and the dotted-date comparisons work before
        // a valid date has been formatted.
        _scadentaFormatSort = "";
        _scadentaFormatDeclaratie = "";
    }


    // implementation of Comparable

    public int compareTo( Object cmp)
    {
        // Entries sort by obligation code first and then by yyyy-MM-dd text, which orders dates by
        // time. For example, code 100 with due date 2020-01-25 comes before code 100 with
        // 2020-02-25, and both come before code 101. The code difference is narrowed to int for
        // the sign.
        int result = (int)(_cod_oblig_f - ((Obligatie)cmp)._cod_oblig_f);
        if( result == 0)
            result = _scadentaFormatSort.compareTo( ((Obligatie)cmp)._scadentaFormatSort);
        return result;
    }

}
