/*
 * Moves a date by whole days through Calendar, in the default time zone.
 */
package util;

import java.util.Calendar;
import java.util.Date;

public class DataUtil {

    /**
     * Soma dias (negativos para voltar) à data.
     */
    public static Date addDia(Date data, int dias) {
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(data);
        // Rolls over months and years: day 31 of a 31-day month plus 1 gives day 1 of the next
        // month.
        calendario.add(Calendar.DAY_OF_MONTH, dias);
        return calendario.getTime();
    }
}
