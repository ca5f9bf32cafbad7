/*
 * Writes a validated declaration to the database through stored procedures. connectDB prepares one
 * callable statement per procedure, and later calls reuse these statements. Each insert or final
 * call registers two output parameters, binds the values in procedure order and executes. It then
 * passes the statement, or the exception message with code 4, to the base class's
 * establishResults. connectDB must run first, or the statements are null.
 */
package oblaro.v4;

import dec.DECDbAccessRoot;
import dec.LogTrace;

import java.sql.CallableStatement;
import java.sql.Connection;

public class DbAccessImpl extends DECDbAccessRoot {

	@Override
	public  String connectDB (Connection conn) {
    	String res = null ;
    	try {
        	// The base connection is set up first because the statements are prepared on its
        	// _connection field. If any step throws, the message is returned and the remaining
        	// statements stay unprepared.
        	res = super.connectDB (conn) ;
    	    cstmtEndDeclaratie = _connection.prepareCall
        	    ("{? = call d100_loader.end_declaratie(?, ?)}") ;
    	    cstmtDeclaratie100 = _connection.prepareCall
        	    ("{? = call d100_loader.insert_Declaratie100_2020(?,?,?,?, ?, ?, ?"
                +", ?, ?, ?, ?, ?, ?, ?, ?"
                +", ?, ?, ?, ?, ?, ?)}") ;
            cstmtObligatie = _connection.prepareCall
        	    ("{? = call d100_loader.insert_Obligatie(?, ?, ?, ?, ?"
                +", ?, ?, ?, ?, ?, ?)}") ;
            cstmtDistrib = _connection.prepareCall
        	    ("{? = call d100_loader.insertDistrib(?, ?, ?, ?, ?, ?)}") ;
            cstmtValidariFinale = _connection.prepareCall
        	    ("{? = call d100_loader.validari_finale(?)}") ;
		}
		catch (Throwable e) {
        	res = e.getMessage () ;
    	}
    	return res ;
   	}

   	/**
   	 * terminarea operatiilor de agregare pentru declaratie
   	 * @param nrOfErrors valoarea transmisa procedurii d100_loader.end_declaratie
   	 */
   	public String endDeclaratie (int nrOfErrors) {
       	String baseMessage = "finalizari declaratie" ;
       	String message = null ;
       	int codRaspuns = 0 ;
    	try {
      		// Position 1 receives a text message and position 2 a numeric response code; the error
      		// count is the only input.
      		cstmtEndDeclaratie.registerOutParameter (1 , java.sql.Types.VARCHAR) ;
        	cstmtEndDeclaratie.registerOutParameter (2 , java.sql.Types.INTEGER) ;
        	cstmtEndDeclaratie.setInt (3 , nrOfErrors) ;
        	cstmtEndDeclaratie.execute () ;

        	// A failure while reading the outputs is treated like a failed execute: code 4 with
        	// the exception text.
        	try {
           		message = cstmtEndDeclaratie.getString (1) ;
           		codRaspuns = cstmtEndDeclaratie.getInt (2) ;
        	}
        	catch (Throwable e) {
           		codRaspuns = 4 ;
           		message = e.getMessage () ;
        	}
    	}
    	catch (Throwable e) {
           	codRaspuns = 4 ;
           	message = e.getMessage () ;
    	}
    	// Codes 0 and 1 are not logged, while any higher code, including the 4 set on exceptions,
    	// is logged at level 2; the message is returned either way.
    	if (codRaspuns > 1)
			LogTrace.log ("eroare endDeclaratie: "+message, 2);
      	return message ;
   	}

   public String insertDeclaratie100 (Declaratie100 declaratie100) {
      	final String name = "declaratie100" ;
    	try {
      		// The index counter keeps the binds in step with 22 placeholders: two outputs, then 20
      		// string fields in the procedure's argument order. Adding a field means changing the
      		// call text and this sequence together.
      		int _it = 1 ;
        	cstmtDeclaratie100.registerOutParameter (_it ++ , java.sql.Types.VARCHAR) ;
        	cstmtDeclaratie100.registerOutParameter (_it ++ , java.sql.Types.INTEGER) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._luna) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._an) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._nume_declar) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._prenume_declar) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._functie_declar) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._cui) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._den) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._adresa) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._telefon) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._fax) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._mail) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._totalPlata_A) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._d_anulare) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._temei) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._d_succ) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._cifS) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._d_dizolv) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._nr_borderou) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._nr_data_borderou) ;
        	cstmtDeclaratie100.setString (_it ++ , declaratie100._suma_distrib) ;
        	cstmtDeclaratie100.execute () ;
      		return establishResults (cstmtDeclaratie100 , name) ;
     	}
     	catch (Throwable e) {
      		// A bind or execute failure is reported with code 4 under the same name instead of
      		// propagating.
      		return establishResults (e.getMessage () , 4 , name) ;
     	}
 	}


   public String insertDistrib (Distrib distrib) {
      final String name = "distrib" ;
      try {
         int _it = 1 ;

         // Seven positions: two outputs and five string attributes, bound as the text read from
         // the element.
         cstmtDistrib.registerOutParameter (_it ++ , java.sql.Types.VARCHAR) ;
         cstmtDistrib.registerOutParameter (_it ++ , java.sql.Types.INTEGER) ;
         cstmtDistrib.setString (_it ++ , distrib._cod_judet) ;
         cstmtDistrib.setString (_it ++ , distrib._den_uat) ;
         cstmtDistrib.setString (_it ++ , distrib._cif_uat) ;
         cstmtDistrib.setString (_it ++ , distrib._total_impozit) ;
         cstmtDistrib.setString (_it ++ , distrib._cota) ;

         cstmtDistrib.execute () ;
         return establishResults (cstmtDistrib , name) ;
      }
      catch (Throwable e) {
         return establishResults (e.getMessage () , 4 , name) ;
      }
   }


   public String insertObligatie (Obligatie obligatie) {
      	final String name = "obligatie" ;
      	try {
         	int _it = 1 ;
         	cstmtObligatie.registerOutParameter (_it ++ , java.sql.Types.VARCHAR) ;
         	cstmtObligatie.registerOutParameter (_it ++ , java.sql.Types.INTEGER) ;
         	// The first procedure argument is the constant 1 for every row, followed by nine
         	// obligation fields, for twelve positions in all.
         	cstmtObligatie.setString (_it ++ , "1") ;
         	cstmtObligatie.setString (_it ++ , obligatie._cod_oblig) ;
         	cstmtObligatie.setString (_it ++ , obligatie._cod_bugetar) ;
         	cstmtObligatie.setString (_it ++ , obligatie._scadenta) ;
         	cstmtObligatie.setString (_it ++ , obligatie._nr_evid) ;
         	cstmtObligatie.setString (_it ++ , obligatie._suma_dat) ;
         	cstmtObligatie.setString (_it ++ , obligatie._suma_ded) ;
         	cstmtObligatie.setString (_it ++ , obligatie._suma_plata) ;
         	cstmtObligatie.setString (_it ++ , obligatie._suma_rest) ;
         	cstmtObligatie.setString (_it ++ , obligatie._cota) ;
         	cstmtObligatie.execute () ;
         	return establishResults (cstmtObligatie , name) ;
      	}
      	catch (Throwable e) {
         	return establishResults (e.getMessage () , 4 , name) ;
      	}
	}
   	public String validariFinale () {
      	final String name = "validariFinale" ;
      	try {
         	int _it = 1 ;
         	cstmtValidariFinale.registerOutParameter (_it ++ , java.sql.Types.VARCHAR) ;
         	cstmtValidariFinale.registerOutParameter (_it ++ , java.sql.Types.INTEGER) ;
         	// Takes no input; only the two outputs are registered.
         	cstmtValidariFinale.execute () ;
         	return establishResults (cstmtValidariFinale , name) ;
      	}
      	catch (Throwable e) {
         	return establishResults (e.getMessage () , 4 , name) ;
      	}
   	}
	/**
	 * Each statement is prepared once in connectDB and reused for every call, so output parameters
	 * are registered again before each execute.
	 */
	private CallableStatement cstmtEndDeclaratie ;
	private CallableStatement cstmtDeclaratie100 ;
	private CallableStatement cstmtObligatie ;
	private CallableStatement cstmtDistrib ;
	private CallableStatement cstmtValidariFinale ;
}
