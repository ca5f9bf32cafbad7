package dec;

/**
 * Trace of the loader's messages, written to standard error.
 */
public class LogTrace
{
  public static void log(String message, int level)
  {
    // Every level is printed; the level only labels the line.
    System.err.println("[" + level + "] " + message);
  }
}
