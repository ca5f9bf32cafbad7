/*
 * Validates a declaration document that has one declaratie100 root and up to 1300 obligatie
 * children, driven by start-tag and end-tag callbacks from the base validator. The constructor
 * registers the tag table, the tag-order table and the namespace. initializareDocument must run
 * before each document to create or reset the reusable data objects. Each obligatie tag fills the
 * slot at _cntObligatie. The root end tag either writes everything to the database or sorts and
 * checks the collected entries, and finalizareDocument copies the parsed values into an Info
 * summary.
 */
package oblaro.v0;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.util.Arrays;

public class ValidatorImpl extends DECValidatorRoot {
    static final String DEC_NAMESPACE = "mfp:anaf:dgti:d100:declaratie:v1";
	
    static final int ID_DECLARATIE100 = 0;
    static final int MIN_OCC_DECLARATIE100 = 1;

    static final int MAX_OCC_OBLIGATIE = 1300;
    static final int ID_OBLIGATIE = 1;

    /**
     * Tag ids here must match the case labels used in validareStartTag and validareEndTag.
     */
    private static DECTag _taguri[] = {
		new DECTag("declaratie100", ID_DECLARATIE100, 1, 1, true),
		new DECTag("obligatie", ID_OBLIGATIE, 1, MAX_OCC_OBLIGATIE),
	};

    private static long _tabelPrecedenta[] = {
		start(ID_DECLARATIE100), 
		startStart(ID_OBLIGATIE, ID_DECLARATIE100),
		startEnd(ID_OBLIGATIE, ID_OBLIGATIE),
		endEnd(ID_DECLARATIE100, ID_OBLIGATIE),
		endStart(ID_OBLIGATIE, ID_OBLIGATIE),
		};

	private DbAccessImpl _dbObj = null;
	private Declaratie100 _declaratie100 = null;
	private Obligatie _obligatie[] = null;
	/**
	 * Number of obligatie slots filled so far, and also the index of the slot the next obligatie
	 * tag will use.
	 */
	int _cntObligatie;
	
    public ValidatorImpl() {
        super();
        init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
    }
	
	public void initializareDocument() {
		// The root and all 1300 child objects are allocated only on the first call; later
		// documents reuse them and only refresh their params.
		if (_declaratie100 == null) {
			_declaratie100 = new Declaratie100(this, null);
			_obligatie = new Obligatie[MAX_OCC_OBLIGATIE];
			for (int i = 0; i < MAX_OCC_OBLIGATIE; i++) {
				_obligatie[i] = new Obligatie(this, _declaratie100);
			}
		}
		else {
			_declaratie100.setParams();
			for (int i = 0; i < MAX_OCC_OBLIGATIE; i++) {
				_obligatie[i].setParams();
			}
		}
		// Reset for every document because both tag handlers index _obligatie with this counter.
		_cntObligatie = 0;
	}

    public void finalizareDocument(Info info) {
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

		info.setValue("d_succ", adjustString(_declaratie100._d_succ));
		info.setValue("cifS", adjustString(_declaratie100._cifS));
		
		// Arrays are sized to the filled count, so preallocated slots left over from earlier
		// documents never reach the summary; with no obligations they are empty.
		String cod_oblig[] = new String[_cntObligatie];
		String tip_oblig[] = new String[_cntObligatie];
		String cod_bugetar[] = new String[_cntObligatie];
		String scadenta[] = new String[_cntObligatie];
		String suma_dat[] = new String[_cntObligatie];
		String suma_ded[] = new String[_cntObligatie];
		String suma_plata[] = new String[_cntObligatie];
		String suma_rest[] = new String[_cntObligatie];

		for(int i = 0; i < _cntObligatie; i++) {
			cod_oblig[i] = adjustString(_obligatie[i]._cod_oblig) + " - " + _obligatie[i]._name;
			tip_oblig[i] = adjustString(_obligatie[i]._tip_oblig);
			cod_bugetar[i] = adjustString(_obligatie[i]._cod_bugetar);
			scadenta[i] = adjustString(_obligatie[i]._scadenta);
			suma_dat[i] = adjustString(_obligatie[i]._suma_dat);
			suma_ded[i] = adjustString(_obligatie[i]._suma_ded);
			suma_plata[i] = adjustString(_obligatie[i]._suma_plata);
			suma_rest[i] = adjustString(_obligatie[i]._suma_rest);
		}

		info.setValue("cod_oblig", cod_oblig);
		info.setValue("tip_oblig", tip_oblig);
		info.setValue("cod_bugetar", cod_bugetar);
		info.setValue("scadenta", scadenta);
		info.setValue("suma_dat", suma_dat);
		info.setValue("suma_ded", suma_ded);
		info.setValue("suma_plata", suma_plata);
		info.setValue("suma_rest", suma_rest);
		
		info.setValue("total_plata_1", Long.toString(_declaratie100._total_oblig_1));
		info.setValue("total_plata_2", Long.toString(_declaratie100._total_oblig_2));
    }

    protected DECDbAccessRoot getDbAccess() {
		// A new instance is created on each call, and _dbObj keeps the latest one for the inserts
		// in validareEndTag and for endDeclaratie.
		_dbObj = new DbAccessImpl();
		return _dbObj;
    }

    public int validareStartTag(int idTag) {
        switch(idTag) {
			case ID_DECLARATIE100:
				// initialization clears values left from the previous document before checkTag
				// reads the new attributes.
				_declaratie100.initialization();
				_declaratie100.checkTag(0);
				if (_extractValuesFlag == 1) {
					_extractValuesFlag = 2;
				}
				break;
			case ID_OBLIGATIE:
				// The counter advances only in the end handler, so the start and end of one
				// obligatie work on the same slot.
				_obligatie[_cntObligatie].initialization();
				_obligatie[_cntObligatie].checkTag(0);
				break;
        }

        return 0;
    }

    public int validareEndTag(int idTag) {
        switch(idTag) {
			case ID_DECLARATIE100:
			{
				// Runs at the root end tag, after every obligatie has been aggregated and counted.
				_declaratie100.aggregation(0);

    			// la incarcarea in baza de date doar inserez, in rest fac si verificari
				if (_writeDB) {
					_dbObj.insertDeclaratie100(_declaratie100);
				}

				// Child rows are inserted after the root row, one per filled slot.
				for(int i=0; i < _cntObligatie; i++) {
	       			if (_writeDB) {
						_dbObj.insertObligatie(_obligatie[i]);
	                }
				}

				if (! _writeDB) {
					// Only the first _cntObligatie slots are sorted, so stale slots from earlier
					// documents stay out of the uniqueness check.
					Arrays.sort(_obligatie, 0, _cntObligatie);
					_declaratie100.checkUniqueness(_obligatie, _cntObligatie);
				}
				else {
					// Database-side final checks run once, after all rows of the document are
					// inserted.
					_dbObj.validariFinale();
				}
			}
			break;
			case ID_OBLIGATIE:
				_obligatie[_cntObligatie].aggregation(0);
				_cntObligatie++;
				break;
        }

        return 0;
	}

	/**
	 * Relies on getDbAccess having already set _dbObj.
	 */
	protected void endDeclaratie(int rasp) {
		_dbObj.endDeclaratie(rasp);
	}
}
