/*
 * Performs the database side of a declaration through stored functions of d100_loader. connectDB
 * prepares one callable statement per function, and each later method reuses its statement on
 * every call. In every call, parameter 1 is the function result registered as VARCHAR and
 * parameter 2 an INTEGER output, with inputs starting at 3. The insert and final-validation
 * methods turn the outputs, or a caught exception with code 4, into a message through the
 * inherited establishResults. connectDB must succeed first, since the statements stay null until
 * then.
 */
package oblaro.v2;

import dec.DECDbAccessRoot;
import dec.LogTrace;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

public class DbAccessImpl extends DECDbAccessRoot{

  //  *** INSTRUCTIUNI CALLABLE ****
  private CallableStatement cstmtEndDeclaratie;
  private CallableStatement cstmtDeclaratie100;
  private CallableStatement cstmtObligatie;
  private CallableStatement cstmtValidariFinale;

  public DbAccessImpl ( ) {
    super();
  }

  public String connectDB ( Connection conn ){
    CallableStatement aux = null;
    // se conecteaza la BD specifica tipului de declaratie
    String mesaj;
    try {
      // If super.connectDB or any prepareCall throws, the exception message replaces the result,
      // and statements prepared before the failure remain set.
      mesaj = super.connectDB(conn);

      cstmtEndDeclaratie = _connection.prepareCall("{? = call d100_loader.end_declaratie(?, ?)}");
      cstmtDeclaratie100 = _connection.prepareCall("{? = call d100_loader.insert_Declaratie100(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
      cstmtObligatie = _connection.prepareCall("{? = call d100_loader.insert_Obligatie_2020(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
      cstmtValidariFinale = _connection.prepareCall("{? = call d100_loader.validari_finale(?)}");

    } catch (Throwable th){
      mesaj = th.getMessage();
    }
    return mesaj;
  }

  public String endDeclaratie(int separator){
    String mesaj = "finalizari declaratie";
    int codRetur = 0;
    String   msgRetur = null;
    try {
          // initializeaza parametrii OUT si IN
      cstmtEndDeclaratie.registerOutParameter(1, Types.VARCHAR);
      cstmtEndDeclaratie.registerOutParameter(2, Types.INTEGER);
      cstmtEndDeclaratie.setInt(3, separator);

      cstmtEndDeclaratie.execute();

      // A failure while executing and a failure while reading the outputs both set code 4. Only
      // codes above 1 are logged, at level 2, and the message is returned whatever the code.
      try {
        msgRetur = cstmtEndDeclaratie.getString(1);
        codRetur = cstmtEndDeclaratie.getInt(2);
      } catch (Throwable th){
        codRetur = 4;
        msgRetur = th.getMessage();
      }
    } catch (Throwable th){
      codRetur = 4;
      msgRetur = th.getMessage();
    }

    if (codRetur > 1){
      LogTrace.log("eroare endDeclaratie: " + msgRetur, 2);
    }
    return msgRetur;
  }

  public String insertDeclaratie100(Declaratie100 decl){
    String id = "declaratie100";

    try {
      // initializeaza parametrii OUT si IN
      cstmtDeclaratie100.registerOutParameter(1, Types.VARCHAR);
      cstmtDeclaratie100.registerOutParameter(2, Types.INTEGER);

      // The 17 values fill parameters 3 to 19, matching the arguments after the output in the call
      // string. They are passed as the stored strings, not as their parsed numeric fields.
      cstmtDeclaratie100.setString(3, decl._luna);
      cstmtDeclaratie100.setString(4, decl._an);
      cstmtDeclaratie100.setString(5, decl._nume_declar);
      cstmtDeclaratie100.setString(6, decl._prenume_declar);
      cstmtDeclaratie100.setString(7, decl._functie_declar);
      cstmtDeclaratie100.setString(8, decl._cui);
      cstmtDeclaratie100.setString(9, decl._den);
      cstmtDeclaratie100.setString(10, decl._adresa);
      cstmtDeclaratie100.setString(11, decl._telefon);
      cstmtDeclaratie100.setString(12, decl._fax);
      cstmtDeclaratie100.setString(13, decl._mail);
      cstmtDeclaratie100.setString(14, decl._totalPlata_A);
      cstmtDeclaratie100.setString(15, decl._d_anulare);
      cstmtDeclaratie100.setString(16, decl._temei);
      cstmtDeclaratie100.setString(17, decl._d_succ);
      cstmtDeclaratie100.setString(18, decl._cifS);
      cstmtDeclaratie100.setString(19, decl._d_dizolv);

      cstmtDeclaratie100.execute();

      return establishResults(cstmtDeclaratie100, id);

    } catch(Throwable th) {
      // Any exception, including a call made before connectDB, is reported through
      // establishResults with code 4.
      return establishResults(th.getMessage(), 4, id);
    }
  }

  public String insertObligatie(Obligatie obligatie) {
    String mesaj = "obligatie";

    try {

      // initializeaza parametrii OUT si IN
      cstmtObligatie.registerOutParameter(1, Types.VARCHAR);
      cstmtObligatie.registerOutParameter(2, Types.INTEGER);

      // Parameter 3 is always the constant "1". The obligation's values follow in parameters 4 to
      // 13, including _nr_evid and _suma_bonif.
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
      cstmtObligatie.setString(13, obligatie._suma_bonif);

      cstmtObligatie.execute();

      return establishResults(cstmtObligatie, mesaj);
    } catch(Throwable th) {
      return establishResults(th.getMessage(), 4, mesaj);
    }

  }


  public String validariFinale(){
    String mesaj = "validariFinale";

    try {

      // initializeaza parametrii OUT si IN
      cstmtValidariFinale.registerOutParameter(1, Types.VARCHAR);
      cstmtValidariFinale.registerOutParameter(2, Types.INTEGER);

      // validari_finale takes no input, so only the two outputs are registered.
      cstmtValidariFinale.execute();

      return establishResults(cstmtValidariFinale, mesaj);
    } catch(Throwable th) {
      return establishResults(th.getMessage(), 4, mesaj);
    }

  }
}
