/*
 * Drives validation of a D100 document. It declares the three element kinds and their allowed
 * nesting, keeps pools of reusable element objects, and dispatches start and end tag events to
 * them. A start tag resets and checks the next free slot. The matching end tag aggregates that
 * slot and advances the counter. The declaration's end tag runs the final checks either in memory
 * or through the database access object, and finalizareDocument copies the values read into an
 * Info record.
 */
package oblaro.v4;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.util.Arrays;

public class ValidatorImpl extends DECValidatorRoot {
    static final String DEC_NAMESPACE = "mfp:anaf:dgti:d100:declaratie:v2";
    static final int ID_DECLARATIE100 = 0;
    static final int MIN_OCC_DECLARATIE100 = 1;
    static final int MAX_OCC_OBLIGATIE = 1300;
    static final int ID_OBLIGATIE = 1;
    static final int MIN_OCC_DISTRIB = 0;
    static final int MAX_OCC_DISTRIB = 1000;
    static final int ID_DISTRIB = 2;
    /**
     * The obligation and distrib pools below are sized with the same MAX_OCC constants passed
     * here.
     */
    private static DECTag[] _taguri = { new DECTag("declaratie100", ID_DECLARATIE100, MIN_OCC_DECLARATIE100, 1, true),
            new DECTag("obligatie", ID_OBLIGATIE, 1, MAX_OCC_OBLIGATIE),
            new DECTag("distrib", ID_DISTRIB, MIN_OCC_DISTRIB, MAX_OCC_DISTRIB) };

    // legatura parinte -> copil(i)
    private static long[] _tabelPrecedenta = { start(0), startStart(ID_OBLIGATIE, ID_DECLARATIE100), startStart(ID_DISTRIB, ID_DECLARATIE100),
            startEnd(ID_OBLIGATIE, ID_OBLIGATIE), startEnd(ID_DISTRIB, ID_DISTRIB), startEnd(ID_DISTRIB, ID_OBLIGATIE), endEnd(ID_DECLARATIE100, ID_OBLIGATIE),
            endEnd(ID_DECLARATIE100, ID_DISTRIB), endStart(ID_OBLIGATIE, ID_OBLIGATIE), endStart(ID_DISTRIB, ID_DISTRIB) };

    /**
     * Set by getDbAccess and used for inserts, final validations and endDeclaratie, so those paths
     * need getDbAccess to have run first.
     */
    private DbAccessImpl _dbObj = null;
    private Declaratie100 _declaratie100 = null;
    private Obligatie[] _obligatie = null;
    private Distrib[] _distrib = null;

    /**
     * Counts of closed obligatie and distrib elements; each also indexes the slot used by the
     * element currently open.
     */
    int _cntObligatie, _cntDistrib;

    public ValidatorImpl() {
    	init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
    }

    /**
     * The first call builds 1300 obligation and 1000 distrib objects with the declaration as
     * parent. Later calls only refresh their parameters, so objects are reused across documents
     * and each element's initialization must clear its old values.
     */
    public void initializareDocument() {
        if (_declaratie100 == null) {
            _declaratie100 = new Declaratie100(this, null);
            _obligatie = new Obligatie[MAX_OCC_OBLIGATIE];
            for (int i = 0; i < MAX_OCC_OBLIGATIE; i++)
                _obligatie[i] = new Obligatie(this, _declaratie100);
            _distrib = new Distrib[MAX_OCC_DISTRIB];
            for (int i = 0; i < MAX_OCC_DISTRIB; i++)
                _distrib[i] = new Distrib(this, _declaratie100);
        } else {
            _declaratie100.setParams();
            for (int i = 0; i < MAX_OCC_OBLIGATIE; i++)
                _obligatie[i].setParams();
            for (int i = 0; i < MAX_OCC_DISTRIB; i++)
                _distrib[i].setParams();
        }
        _cntObligatie = 0;
        _cntDistrib = 0;
    }

    public void finalizareDocument(Info info) {
    	// The period is monthly, so luna fills both the month and the period fields.
    	info._tipPerioada = "L";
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
        // The arrays are sized by the counts, so only slots filled in this document are copied;
        // they are copied in their current order, which is sorted by code when the in-memory check
        // ran.
        String[] codOblig = new String[_cntObligatie];
        String[] tipOblig = new String[_cntObligatie];
        String[] codBugetar = new String[_cntObligatie];
        String[] scadenta = new String[_cntObligatie];
        String[] sumaDat = new String[_cntObligatie];
        String[] sumaDed = new String[_cntObligatie];
        String[] sumaPlata = new String[_cntObligatie];
        String[] sumaRest = new String[_cntObligatie];
        String[] cota = new String[_cntObligatie];
        for (int i = 0; i < _cntObligatie; i++) {
            codOblig[i] = adjustString(_obligatie[i]._cod_oblig) + " - " + _obligatie[i]._name;
            tipOblig[i] = adjustString(_obligatie[i]._tip_oblig);
            codBugetar[i] = adjustString(_obligatie[i]._cod_bugetar);
            scadenta[i] = adjustString(_obligatie[i]._scadenta);
            sumaDat[i] = adjustString(_obligatie[i]._suma_dat);
            sumaDed[i] = adjustString(_obligatie[i]._suma_ded);
            sumaPlata[i] = adjustString(_obligatie[i]._suma_plata);
            sumaRest[i] = adjustString(_obligatie[i]._suma_rest);
            // A missing cota becomes the string 0 instead of going through adjustString.
            cota[i] = _obligatie[i]._cota==null?"0":_obligatie[i]._cota;
        }
        info.setValue("cod_oblig", codOblig);
        info.setValue("tip_oblig", tipOblig);
        info.setValue("cod_bugetar", codBugetar);
        info.setValue("scadenta", scadenta);
        info.setValue("suma_dat", sumaDat);
        info.setValue("suma_ded", sumaDed);
        info.setValue("suma_plata", sumaPlata);
        info.setValue("suma_rest", sumaRest);
        info.setValue("cota", cota);
        info.setValue("total_plata_1", Long.toString(_declaratie100._total_oblig_1));
        info.setValue("total_plata_2", Long.toString(_declaratie100._total_oblig_2));
        String[] codJudet = new String[_cntDistrib];
        String[] denUat = new String[_cntDistrib];
        String[] cifUat = new String[_cntDistrib];
        String[] totalImpozit = new String[_cntDistrib];
        String[] cotaDistr = new String[_cntDistrib];
        for (int i = 0; i < _cntDistrib; i++) {
            codJudet[i] = adjustString(_distrib[i]._cod_judet);
            denUat[i] = adjustString(_distrib[i]._den_uat);
            cifUat[i] = adjustString(_distrib[i]._cif_uat);
            totalImpozit[i] = adjustString(_distrib[i]._total_impozit);
            cotaDistr[i] = adjustString(_distrib[i]._cota);
        }
        info.setValue("cod_judet", codJudet);
        info.setValue("den_uat", denUat);
        info.setValue("cif_uat", cifUat);
        info.setValue("total_impozit", totalImpozit);
        info.setValue("cota1", cotaDistr);
    }

    protected DECDbAccessRoot getDbAccess() {
        // Each call replaces _dbObj with a new instance.
        _dbObj = new DbAccessImpl();
        return _dbObj;
    }

	/**
	 * The counter is not advanced here, so the start and end events of one element reach the same
	 * slot.
	 */
	public int validareStartTag(int tag) {
        switch (tag) {
            case ID_DECLARATIE100 :
                _declaratie100.initialization();
                _declaratie100.checkTag(0);
                // After the declaration's period is read, the flag moves from 1 to 2; checkTag
                // tests for 1 to stop early.
                if (_extractValuesFlag == 1)
                    _extractValuesFlag = 2;
                break;
            case ID_OBLIGATIE :
                _obligatie[_cntObligatie].initialization();
                _obligatie[_cntObligatie].checkTag(0);
                break;
            case ID_DISTRIB :
                _distrib[_cntDistrib].initialization();
                _distrib[_cntDistrib].checkTag(0);
                break;
        }
        return 0;
    }

    public int validareEndTag(int tag) {
        switch (tag) {
            // The declaration closes after all its children, so counts and parent totals are final
            // when aggregation runs.
            case ID_DECLARATIE100 : {
                _declaratie100.aggregation(0);
                if (_writeDB)
                    _dbObj.insertDeclaratie100(_declaratie100);
                for (int i = 0; i < _cntObligatie; i++)
                    if (_writeDB)
                        _dbObj.insertObligatie(_obligatie[i]);
                for (int i = 0; i < _cntDistrib; i++)
                    if (_writeDB)
                        _dbObj.insertDistrib(_distrib[i]);
                // Without database writes, only the filled range of the pool is sorted, putting
                // equal codes next to each other as checkUniqueness needs; Arrays.sort on objects
                // requires Obligatie to be Comparable.
                if (!_writeDB) {
                	Arrays.sort(_obligatie, 0, _cntObligatie);
                	_declaratie100.checkUniqueness(_obligatie, _cntObligatie);
                } else
                    _dbObj.validariFinale();
            }
                break;
            case ID_OBLIGATIE :
                // Aggregation runs before the increment so it acts on the element that just
                // closed.
                _obligatie[_cntObligatie].aggregation(0);
                _cntObligatie++;
                break;
            case ID_DISTRIB :
                _distrib[_cntDistrib].aggregation(0);
                _cntDistrib++;
                break;
        }
        return 0;
    }

	/**
	 * Forwards to the database access object, which getDbAccess must already have set.
	 */
	protected void endDeclaratie(int tag) {
		_dbObj.endDeclaratie(tag);
	}
}
