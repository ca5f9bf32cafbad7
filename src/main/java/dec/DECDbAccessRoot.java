package dec;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Base of the loader's database access: keeps the caller's connection and turns the answer of each
 * stored function (out 1 the message, out 2 the code) into the report of the declaration.
 */
public abstract class DECDbAccessRoot
{
  /**
   * Belongs to the caller, which opens and closes it.
   */
  protected Connection _connection;

  // validatorul in al carui raport ajung mesajele bazei de date
  DECValidatorRoot _validator;

  /**
   * Returns null once the connection is kept; the implementations return the message of what
   * failed while preparing their calls.
   */
  public String connectDB(Connection connection)
  {
    _connection = connection;
    return null;
  }

  protected String establishResults(CallableStatement cstmt, String label) throws SQLException
  {
    // The implementation must register both out parameters before it executes the call: 1 as a
    // string and 2 as an integer.
    return establishResults(cstmt.getString(1), cstmt.getInt(2), label);
  }

  /**
   * Code 0 passes, 1 is a warning and 2 or more a critical error, reported under the label.
   */
  protected String establishResults(String message, int code, String label)
  {
    if (code == 1)
      _validator.addError(1, label, "", message, 0);
    else if (code > 1)
      _validator.addError(1, label, "", message);

    // The message is returned for every code, including a pass.
    return message;
  }
}
