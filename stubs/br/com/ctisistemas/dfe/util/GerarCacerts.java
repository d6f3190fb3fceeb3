// Stand-in for the vendor library class br.com.ctisistemas.dfe.util.GerarCacerts. The real class fetches
// the server's certificate chain over the network; the tax authorities cannot be reached from here, so
// no chain can be fetched and the call reports it.
package br.com.ctisistemas.dfe.util;

public class GerarCacerts {

    public static void gerarCacerts(String host) throws Exception {
        throw new Exception("Não foi possível obter a cadeia de certificados de " + host + ": servidor inacessível.");
    }
}
