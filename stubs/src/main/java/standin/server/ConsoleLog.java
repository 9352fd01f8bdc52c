// Stand-in server: the server logger, one short `[console] [LEVEL] msg` line each; part of the host stand-in, not Spigot's code.
package standin.server;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import standin.Out;

final class ConsoleLog extends Handler {
    private final SimpleFormatter formatter = new SimpleFormatter();

    static Logger create() {
        Logger logger = Logger.getLogger("StandIn");
        logger.setUseParentHandlers(false);
        for (Handler h : logger.getHandlers()) {
            logger.removeHandler(h);
        }
        logger.addHandler(new ConsoleLog());
        return logger;
    }

    @Override
    public void publish(LogRecord record) {
        Throwable thrown = record.getThrown();
        // No time stamp here, and a thrown error's trace goes separately to standard error, unlike
        // the server's own console lines.
        Out.line("[console] [" + record.getLevel().getName() + "] " + formatter.formatMessage(record)
                + (thrown == null ? "" : " (" + thrown + ")"));
        if (thrown != null) {
            thrown.printStackTrace();
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
