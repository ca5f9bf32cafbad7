/*
 * Sends parsed declaration data to database stored procedures through four callable statements
 * prepared once in connectDB. Each call registers position 1 as a VARCHAR message and position 2
 * as an INTEGER code, binds data from position 3 onward, executes, and turns the outcome into a
 * result string. Any exception becomes its message paired with code 4. connectDB must succeed
 * first, because the statements stay null until then.
 */
package oblaro.v1;

import dec.DECDbAccessRoot;
import dec.LogTrace;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

public class DbAccessImpl extends DECDbAccessRoot {
	private CallableStatement cstmtEndDeclaratie;
	private CallableStatement cstmtDeclaratie100;
	private CallableStatement cstmtObligatie;
	private CallableStatement cstmtValidariFinale;

	/**
	 *  Conecteaza baza de date.
	 * @return
	 *     rezultatul conectarii sau mesaj de eroare.
	 */
	public String connectDB(Connection conn) {
	    try {
			String result = super.connectDB(conn);

			// Prepared once per connection and reused for every declaration, so each later call
			// only rebinds parameters.
			cstmtEndDeclaratie = _connection.prepareCall("{? = call d100_loader.end_declaratie(?, ?)}");
			cstmtDeclaratie100 = _connection.prepareCall("{? = call d100_loader.insert_Declaratie100(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
			cstmtObligatie = _connection.prepareCall("{? = call d100_loader.insert_Obligatie(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
			cstmtValidariFinale = _connection.prepareCall("{? = call d100_loader.validari_finale(?)}");
			return result;
	    } catch (Throwable th) {
			return th.getMessage();
	    }
	}

	public String endDeclaratie(int rasp) {
		String rezultat, loc = "finalizari declaratie";
		rezultat = null;
		int codRet = 0;

	    try {
			cstmtEndDeclaratie.registerOutParameter(1, Types.VARCHAR);
			cstmtEndDeclaratie.registerOutParameter(2, Types.INTEGER);
			cstmtEndDeclaratie.setInt(3, rasp);

	   		cstmtEndDeclaratie.execute();

	   		// Outputs are read in their own try block, so a failure while reading them also ends
	   		// with code 4 and its own message.
	   		try {
				rezultat = cstmtEndDeclaratie.getString(1);
				codRet = cstmtEndDeclaratie.getInt(2);
	   		}
			catch (Throwable tb) {
				rezultat = tb.getMessage();
				codRet = 4;
			}
	    }
	    catch (Throwable th) {
			rezultat = th.getMessage();
			codRet = 4;
	    }

		// Only codes above 1 are logged; 0 and 1 pass silently, and every caught exception gives 4
		// and is logged.
		if (codRet > 1) {
			LogTrace.log("eroare endDeclaratie: " + rezultat, 2);
		}
	    return rezultat;
	}

	public String insertDeclaratie100(Declaratie100 declaratie100) {
		String loc = "declaratie100";
	    try {
			cstmtDeclaratie100.registerOutParameter(1, Types.VARCHAR);
			cstmtDeclaratie100.registerOutParameter(2, Types.INTEGER);
			// The call has one return placeholder plus 18 in the parentheses, so positions 3 to 19
			// take these 17 fields in the procedure's order.
			cstmtDeclaratie100.setString(3, declaratie100._luna);
			cstmtDeclaratie100.setString(4, declaratie100._an);
			cstmtDeclaratie100.setString(5, declaratie100._nume_declar);
			cstmtDeclaratie100.setString(6, declaratie100._prenume_declar);
			cstmtDeclaratie100.setString(7, declaratie100._functie_declar);
			cstmtDeclaratie100.setString(8, declaratie100._cui);
			cstmtDeclaratie100.setString(9, declaratie100._den);
			cstmtDeclaratie100.setString(10, declaratie100._adresa);
			cstmtDeclaratie100.setString(11, declaratie100._telefon);
			cstmtDeclaratie100.setString(12, declaratie100._fax);
			cstmtDeclaratie100.setString(13, declaratie100._mail);
			cstmtDeclaratie100.setString(14, declaratie100._totalPlata_A);
			cstmtDeclaratie100.setString(15, declaratie100._d_anulare);
			cstmtDeclaratie100.setString(16, declaratie100._temei);
			cstmtDeclaratie100.setString(17, declaratie100._d_succ);
			cstmtDeclaratie100.setString(18, declaratie100._cifS);
			cstmtDeclaratie100.setString(19, declaratie100._d_dizolv);

	   		cstmtDeclaratie100.execute();

			return establishResults(cstmtDeclaratie100, loc);
	    }
	    catch (Throwable th) {
			// The exception message is passed with code 4, the same code endDeclaratie uses for
			// failures.
			return establishResults(th.getMessage(), 4, loc);
	    }
	}

	public String insertObligatie(Obligatie obligatie) {
		String loc = "obligatie";
	    try {
			cstmtObligatie.registerOutParameter(1, Types.VARCHAR);
			cstmtObligatie.registerOutParameter(2, Types.INTEGER);
			// The first data parameter is always the literal "1", not a field of the obligation;
			// positions 3 to 12 fill the ten input placeholders.
			cstmtObligatie.setString(3, "1");
			cstmtObligatie.setString(4, obligatie._cod_oblig);
			cstmtObligatie.setString(5, obligatie._cod_bugetar);
			cstmtObligatie.setString(6, obligatie._scadenta);
			cstmtObligatie.setString(7, obligatie._nr_evid);
			cstmtObligatie.setString(8, obligatie._suma_dat);
			cstmtObligatie.setString(9, obligatie._suma_ded);
			cstmtObligatie.setString(10, obligatie._suma_plata);
			cstmtObligatie.setString(11, obligatie._suma_rest);
			cstmtObligatie.setString(12, obligatie._cota);

	   		cstmtObligatie.execute();

			return establishResults(cstmtObligatie, loc);
	    }
	    catch (Throwable th) {
			return establishResults(th.getMessage(), 4, loc);
	    }
	}

	public String validariFinale() {
		String loc = "validariFinale";
	    try {
			cstmtValidariFinale.registerOutParameter(1, Types.VARCHAR);
			cstmtValidariFinale.registerOutParameter(2, Types.INTEGER);

	   		cstmtValidariFinale.execute();

			return establishResults(cstmtValidariFinale, loc);
	    }
	    catch (Throwable th) {
			return establishResults(th.getMessage(), 4, loc);
	    }
	}
}
