// Stand-in for br.com.ctisistemas.nfse.Nfse1 of the vendor NFS-e library: the Betha DPS 1.00
// (national layout) web services. Betha can't be reached from here; the calls are answered as
// the provider would for what can be checked (the DPS goes into processing with a protocol, the
// status query authorises a well-formed one or rejects it with the reason, the cancellation event
// is registered) and no network connection is opened.
package br.com.ctisistemas.nfse;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.ctisistemas.dfe.nfse1.util.NfseDpsXml;
import br.com.ctisistemas.nfse.modelo.RespostaSefaz;
import br.com.ctisistemas.nfse.provedor.betha.dps100.RecepcionarDps;
import br.com.ctisistemas.nfse.util.Config;

public class Nfse1 {

    /** protocolo -> {chNfse, numero, dhProc, xmlDps, situacao (EMITIDA, REJEITADA, CANCELADA), motivo} */
    private static final Map<String, String[]> PROTOCOLOS = new HashMap<>();

    /**
     * Both maps are static and live only in memory, so they are empty again after the JVM
     * restarts. A status query for an earlier protocol then answers "Protocolo não encontrado",
     * and an earlier DPS key is accepted as new, whereas the provider keeps both on its own side.
     */
    private static final Map<String, String> POR_CHAVE_DPS = new HashMap<>();

    private static long sequencia = System.currentTimeMillis() % 100000L;

    public static synchronized RespostaSefaz recepcionaDps(Config config, RespostaSefaz rs) throws Exception {
        rs.setEnviada(true);
        String chaveDps = rs.getNfseCabecalho().getChaveAcessoDps();
        if (POR_CHAVE_DPS.containsKey(chaveDps)) {
            rs.setDuplicidade(true);
            rs.setnProt(POR_CHAVE_DPS.get(chaveDps));
            rs.setxMotivo1("DPS já recepcionada");
            return rs;
        }
        String protocolo = String.valueOf(++sequencia);
        String xmlDps = new RecepcionarDps().gerarXmlDps(config, rs.getNfseCabecalho());
        List<Map<String, String>> erros = NfseDpsXml.validar(rs.getNfseCabecalho(), chaveDps);
        String[] registro;
        if (erros.isEmpty()) {
            String numero = String.valueOf(++sequencia);
            String inscricao = rs.getNfseCabecalho().getPrestador().getCpfCnpj().replaceAll("\\D", "");
            String chave = chaveDps.substring(0, 7) + config.getAmbiente() + chaveDps.substring(7, 22)
                    + new DecimalFormat("0000000000000").format(Long.parseLong(numero)) + new SimpleDateFormat("yyMM").format(new Date())
                    + new DecimalFormat("0000000000").format(Long.parseLong(inscricao.substring(0, Math.min(10, inscricao.length()))));
            registro = new String[] {chave, numero, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()), xmlDps, "EMITIDA", "NFS-e emitida"};
        } else {
            registro = new String[] {"", "", "", xmlDps, "REJEITADA", erros.get(0).get("codigo") + " - " + erros.get(0).get("descricao")};
        }
        PROTOCOLOS.put(protocolo, registro);
        POR_CHAVE_DPS.put(chaveDps, protocolo);
        rs.setnProt(protocolo);
        rs.setXmlDps(xmlDps);
        rs.setProcessando(true);
        rs.setxMotivo1("DPS recebida, em processamento");
        return rs;
    }

    public static synchronized RespostaSefaz consultarStatusDps(Config config, RespostaSefaz rs) throws Exception {
        rs.setEnviada(true);
        rs.setProcessando(false);
        String protocolo = "CANCELAMENTO".equals(rs.getBethaTipoIntegracao()) && rs.getnProtCancelamento() != null
                ? rs.getnProtCancelamento() : rs.getnProt();
        String[] registro = protocolo == null ? null : PROTOCOLOS.get(protocolo);
        if (registro == null && "CANCELAMENTO".equals(rs.getBethaTipoIntegracao())) {
            registro = rs.getnProt() == null ? null : PROTOCOLOS.get(rs.getnProt());
        }
        if (registro == null) {
            rs.setRejeitada(true);
            rs.setxMotivo1("Protocolo não encontrado");
            return rs;
        }
        rs.setChNfse(registro[0]);
        rs.setNumeroNfse(registro[1]);
        rs.setDhProc(registro[2]);
        if (rs.getXmlDps() == null) {
            rs.setXmlDps(registro[3]);
        }
        rs.setxMotivo1(registro[5]);
        rs.setAutorizada("EMITIDA".equals(registro[4]));
        rs.setCancelada("CANCELADA".equals(registro[4]));
        rs.setRejeitada("REJEITADA".equals(registro[4]));
        return rs;
    }

    public static synchronized RespostaSefaz recepcionarEventoCancelamento(Config config, RespostaSefaz rs) throws Exception {
        rs.setEnviada(true);
        String[] registro = null;
        for (String[] r : PROTOCOLOS.values()) {
            if (r[0].equals(rs.getChNfse()) || r[1].equals(rs.getNumeroNfse())) {
                registro = r;
            }
        }
        if (registro == null || !"EMITIDA".equals(registro[4])) {
            rs.setCancelada(false);
            rs.setxMotivo1(registro == null ? "NFS-e não encontrada" : "NFS-e não pode ser cancelada na situação atual");
            return rs;
        }
        if (rs.getJustificativa() == null || rs.getJustificativa().trim().length() < 15) {
            rs.setxMotivo1("Justificativa deve ter no mínimo 15 caracteres");
            return rs;
        }
        registro[4] = "CANCELADA";
        registro[5] = "NFS-e cancelada";
        String protocolo = String.valueOf(++sequencia);
        PROTOCOLOS.put(protocolo, registro);
        rs.setnProtCancelamento(protocolo);
        rs.setCancelada(true);
        rs.setxMotivo1("Cancelamento registrado");
        return rs;
    }
}
