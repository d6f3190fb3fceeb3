/*
 * Stand-in for the vendor library class br.com.ctisistemas.core.util.LogUtil, written from its
 * callers in this project; java.util.logging underneath.
 */
package br.com.ctisistemas.core.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogUtil {

    private static final LogUtil instancia = new LogUtil();

    public static LogUtil getInstance() {
        return instancia;
    }

    /**
     * Logger named after the class of dono.
     */
    public Log getLogger(Object dono) {
        return new Log(Logger.getLogger(dono.getClass().getName()));
    }

    public static class Log {

        private final Logger logger;

        private Log(Logger logger) {
            this.logger = logger;
        }

        /**
         * A Throwable is logged with its stack trace.
         */
        public void info(Object mensagem) {

            if (mensagem instanceof Throwable) {
                logger.log(Level.INFO, String.valueOf(((Throwable) mensagem).getMessage()), (Throwable) mensagem);
            } else {
                logger.info(String.valueOf(mensagem));
            }
        }

        public void info(String mensagem, Throwable erro) {
            logger.log(Level.INFO, mensagem, erro);
        }

        public void error(String mensagem, Throwable erro) {
            logger.log(Level.SEVERE, mensagem, erro);
        }
    }
}
