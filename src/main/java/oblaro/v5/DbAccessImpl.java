/*
 * Wraps four stored-function calls for D100 declarations: marking a declaration's end, inserting
 * the declaration header, inserting one obligation, and running final validations. connectDB must
 * run first, because it prepares the statements that every other method reuses. Each later method
 * registers output parameter 1 as text and parameter 2 as an integer status, binds its inputs,
 * executes, and returns a message string. Exceptions are caught and reported with status 4 instead
 * of being thrown.
 */
package oblaro.v5;

import dec.DECDbAccessRoot;
import dec.LogTrace;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

/**
 * Clasa specifica pentru accesul la baza de date
 * (obiectele bazei de date apelate din validareTag)
 */

public class DbAccessImpl extends DECDbAccessRoot
	{

 	private CallableStatement cstmtEndDeclaratie;
 	private CallableStatement cstmtDeclaratie100;
 	private CallableStatement cstmtObligatie;
 	private CallableStatement cstmtValidariFinale;
	
  	@Override
  	public String connectDB(Connection cnn)
   	 { 
   	 try
   	 	{
   		// On success the base class's result is returned unchanged; an exception here or while
   		// preparing any statement returns its message instead.
   		String error = super.connectDB(cnn);
  		// In each call string the first ? is the function's return value, so input positions start
  		// after the registered output parameters.
  		cstmtEndDeclaratie = _connection.prepareCall("{? = call d100_loader.end_declaratie(?, ?)}");
  		cstmtDeclaratie100 = _connection.prepareCall("{? = call d100_loader.insert_Declaratie100(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
  		cstmtObligatie = _connection.prepareCall("{? = call d100_loader.insert_Obligatie_2020_12(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)}");
 		cstmtValidariFinale = _connection.prepareCall("{? = call d100_loader.validari_finale(?)}");
		return error;
		} catch (Throwable errorCatch)
			{
	    	return errorCatch.getMessage();
	    	}
   	} //connectDB
	
 	/**************************************************************
 		interogari SQL specifice
		- marcaj de sfarsit de declaratie
		- salvare declaratie100 si obligatii
		- validari finale
  	*************************************************************/
 
   	public String endDeclaratie(int declaratieId)
 		{
   	 	String methodId = "finalizari declaratie";
		String message;
	   	int result;
	   	try
			{
	   		// Position 1 is the returned text, position 2 the integer status set by the function,
	   		// and position 3 the declaration id.
	   		cstmtEndDeclaratie.registerOutParameter(1, Types.VARCHAR);
		   	cstmtEndDeclaratie.registerOutParameter(2, Types.INTEGER);
		   	cstmtEndDeclaratie.setInt(3, declaratieId);
		   	cstmtEndDeclaratie.execute();
		   	// Reading the outputs has its own guard, so a failure after a successful execute still
		   	// ends with status 4 and that failure's message.
		   	try {
		   		message = cstmtEndDeclaratie.getString(1);
	 	   		result = cstmtEndDeclaratie.getInt(2);
	 	   		} catch (Throwable errorCatch)
		  			{
		  			result = 4;
		  			message = errorCatch.getMessage();
		  			}
		   	} catch (Throwable errorCatch)
		   		{
	 		   	result = 4;
		  		message = errorCatch.getMessage();
				}
	   	// A status above 1 is logged at level 2. The message is returned whatever the status, and
	   	// getString gives null when the function returned SQL NULL.
	   	if (result > 1)
	   	 	{
					LogTrace.log("eroare endDeclaratie: " + message, 2);	
					}
	   	return message;
		} // endDeclaratie


 	/**
 	 * Binds the header fields as strings at positions 3 to 19, in the order the stored function
 	 * expects. The parsed numeric copies such as _luna_f are not sent.
 	 */
 	public String insertDeclaratie100(Declaratie100 dec)
 		{
   	 	String methodId = "declaratie100";
		try
			{
			cstmtDeclaratie100.registerOutParameter(1, Types.VARCHAR);
			cstmtDeclaratie100.registerOutParameter(2, Types.INTEGER);
			cstmtDeclaratie100.setString(3, dec._luna);
			cstmtDeclaratie100.setString(4, dec._an);
			cstmtDeclaratie100.setString(5, dec._nume_declar);
			cstmtDeclaratie100.setString(6, dec._prenume_declar);
			cstmtDeclaratie100.setString(7, dec._functie_declar);
			cstmtDeclaratie100.setString(8, dec._cui);
			cstmtDeclaratie100.setString(9, dec._den);
			cstmtDeclaratie100.setString(10, dec._adresa);
			cstmtDeclaratie100.setString(11, dec._telefon);
			cstmtDeclaratie100.setString(12, dec._fax);
			cstmtDeclaratie100.setString(13, dec._mail);
			cstmtDeclaratie100.setString(14, dec._totalPlata_A);
			cstmtDeclaratie100.setString(15, dec._d_anulare);
			cstmtDeclaratie100.setString(16, dec._temei);
			cstmtDeclaratie100.setString(17, dec._d_succ);
			cstmtDeclaratie100.setString(18, dec._cifS);
			cstmtDeclaratie100.setString(19, dec._d_dizolv);
			cstmtDeclaratie100.execute();
			return establishResults(cstmtDeclaratie100, methodId);
			} catch (Throwable errorCatch)
				{
				// When an exception is thrown, establishResults gets its message, status 4 and the
				// method label instead of the statement.
				return establishResults(errorCatch.getMessage(), 4, methodId);
				}
		}


 	public String insertObligatie(Obligatie oblig)
 		{
   	 	String methodId = "obligatie";
		try
			{
			cstmtObligatie.registerOutParameter(1, Types.VARCHAR);
			cstmtObligatie.registerOutParameter(2, Types.INTEGER);
			// Position 3 always gets the literal "1", and the obligation fields follow at
			// positions 4 to 15.
			cstmtObligatie.setString(3, "1");
			cstmtObligatie.setString(4, oblig._cod_oblig);
			cstmtObligatie.setString(5, oblig._cod_bugetar);
			cstmtObligatie.setString(6, oblig._scadenta);
			cstmtObligatie.setString(7, oblig._nr_evid);
			cstmtObligatie.setString(8, oblig._suma_dat);
			cstmtObligatie.setString(9, oblig._suma_ded);
			cstmtObligatie.setString(10, oblig._suma_plata);
			cstmtObligatie.setString(11, oblig._suma_rest);
			cstmtObligatie.setString(12, oblig._cota);
			cstmtObligatie.setString(13, oblig._suma_bonif);
			cstmtObligatie.setString(14, oblig._suma_spons);
			cstmtObligatie.setString(15, oblig._suma_AMEF);
			cstmtObligatie.execute();
			return establishResults(cstmtObligatie, methodId);
			} catch (Throwable errorCatch)
				{
				return establishResults(errorCatch.getMessage(), 4, methodId);
				}
		}		
		
			
 	/**
 	 * Binds no inputs and only reads the text result and the status. ValidatorImpl calls it after
 	 * the header and all obligations have been inserted.
 	 */
 	public String validariFinale()
 		{
   	 	String methodId = "validariFinale";
		try
			{
			cstmtValidariFinale.registerOutParameter(1, Types.VARCHAR);
			cstmtValidariFinale.registerOutParameter(2, Types.INTEGER);
			cstmtValidariFinale.execute();
			return establishResults(cstmtValidariFinale, methodId);
			} catch (Throwable errorCatch)
				{
				return establishResults(errorCatch.getMessage(), 4, methodId);
				}
		}

  } // DbAccessImpl
