/*
 * Returns the SVRS MDF-e web service addresses, choosing between two fixed strings by the ambiente
 * value. "2" selects the homologation host; any other value, such as "1", selects production.
 * setAmbiente must be called before any getter. Otherwise ambiente.equals throws
 * NullPointerException, which each getter catches and rethrows as a plain Exception with the
 * prefix "Erro ao pegar Url do WebService:".
 */
package util;

public class MdfeUrlWebService {

    /**
     * Compared only against "2" and never trimmed, so " 2" or a null string behaves differently
     * from "2".
     */
    private String ambiente;
    /**
     * Neither set nor read by the methods here, so the returned addresses do not depend on the
     * state.
     */
    private String uf;


    public MdfeUrlWebService() {

    }

    public void setAmbiente(String ambiente) {
        this.ambiente = ambiente;
    }

    /**
     * Returns only the host name, with no scheme or path. Every other getter returns a full https
     * service address.
     */
    public String ServidorSefaz() throws Exception {
        try {
            String url = "";
            // String comparison: the integer 2 converted by a caller must arrive as exactly "2" to
            // select homologation.
            if (ambiente.equals("2")) {
                url = "mdfe-homologacao.svrs.rs.gov.br";
            } else {
                url = "mdfe.svrs.rs.gov.br";
            }
            return url;
        } catch (Exception e) {
            // The caught NullPointerException's message is appended as is and may read "null".
            throw new Exception("Erro ao pegar Url do WebService:" + e.getMessage());
        }
    }

    /**
     * Same two-way choice and error wrapping as the other getters; only the service path differs.
     */
    public String MDFeRecepcao() throws Exception {
        try {
            String url = "";
            if (ambiente.equals("2")) {
                url = "https://mdfe-homologacao.svrs.rs.gov.br/ws/MDFerecepcao/MDFeRecepcao.asmx";
            } else {
                url = "https://mdfe.svrs.rs.gov.br/ws/MDFerecepcao/MDFeRecepcao.asmx";
            }
            return url;
        } catch (Exception e) {
            throw new Exception("Erro ao pegar Url do WebService:" + e.getMessage());
        }
    }

    /**
     * Same pattern, pointing at the service that returns the result of an earlier reception.
     */
    public String MDFeRetRecepcao() throws Exception {
        try {
            String url = "";
            if (ambiente.equals("2")) {
                url = "https://mdfe-homologacao.svrs.rs.gov.br/ws/MDFeRetRecepcao/MDFeRetRecepcao.asmx";
            } else {
                url = "https://mdfe.svrs.rs.gov.br/ws/MDFeRetRecepcao/MDFeRetRecepcao.asmx";
            }
            return url;
        } catch (Exception e) {
            throw new Exception("Erro ao pegar Url do WebService:" + e.getMessage());
        }
    }

    /**
     * Same pattern, for the synchronous reception service.
     */
    public String MDFeRecepcaoSinc() throws Exception {
        try {
            String url = "";
            if (ambiente.equals("2")) {
                url = "https://mdfe-homologacao.svrs.rs.gov.br/ws/MDFeRecepcaoSinc/MDFeRecepcaoSinc.asmx";
            } else {
                url = "https://mdfe.svrs.rs.gov.br/ws/MDFeRecepcaoSinc/MDFeRecepcaoSinc.asmx";
            }
            return url;
        } catch (Exception e) {
            throw new Exception("Erro ao pegar Url do WebService:" + e.getMessage());
        }
    }

    /**
     * Same pattern, for event submission.
     */
    public String MDFeRecepcaoEvento() throws Exception {
        try {
            String url = "";
            if (ambiente.equals("2")) {
                url = "https://mdfe-homologacao.svrs.rs.gov.br/ws/MDFeRecepcaoEvento/MDFeRecepcaoEvento.asmx";
            } else {
                url = "https://mdfe.svrs.rs.gov.br/ws/MDFeRecepcaoEvento/MDFeRecepcaoEvento.asmx";
            }
            return url;
        } catch (Exception e) {
            throw new Exception("Erro ao pegar Url do WebService:" + e.getMessage());
        }
    }

    /**
     * Same pattern, for the query service.
     */
    public String MDFeConsulta() throws Exception {
        try {
            String url = "";
            if (ambiente.equals("2")) {
                url = "https://mdfe-homologacao.svrs.rs.gov.br/ws/MDFeConsulta/MDFeConsulta.asmx";
            } else {
                url = "https://mdfe.svrs.rs.gov.br/ws/MDFeConsulta/MDFeConsulta.asmx";
            }
            return url;
        } catch (Exception e) {
            throw new Exception("Erro ao pegar Url do WebService:" + e.getMessage());
        }
    }

    /**
     * Same pattern, for the service status check.
     */
    public String MDFeStatusServico() throws Exception {
        try {
            String url = "";
            if (ambiente.equals("2")) {
                url = "https://mdfe-homologacao.svrs.rs.gov.br/ws/MDFeStatusServico/MDFeStatusServico.asmx";
            } else {
                url = "https://mdfe.svrs.rs.gov.br/ws/MDFeStatusServico/MDFeStatusServico.asmx";
            }
            return url;
        } catch (Exception e) {
            throw new Exception("Erro ao pegar Url do WebService:" + e.getMessage());
        }
    }

    /**
     * Same pattern, for the query of documents not yet closed.
     */
    public String MDFeConsNaoEnc() throws Exception {
        try {
            String url = "";
            if (ambiente.equals("2")) {
                url = "https://mdfe-homologacao.svrs.rs.gov.br/ws/MDFeConsNaoEnc/MDFeConsNaoEnc.asmx";
            } else {
                url = "https://mdfe.svrs.rs.gov.br/ws/MDFeConsNaoEnc/MDFeConsNaoEnc.asmx";
            }
            return url;
        } catch (Exception e) {
            throw new Exception("Erro ao pegar Url do WebService:" + e.getMessage());
        }
    }

    /**
     * Both branches return the same portal address, so ambiente affects only whether an unset
     * value throws.
     */
    public String consultaQrCode() throws Exception {
        try {
            String url = "";
            if (ambiente.equals("2")) {
                url = "https://dfe-portal.svrs.rs.gov.br/mdfe/";
            } else {
                url = "https://dfe-portal.svrs.rs.gov.br/mdfe/";
            }
            return url;
        } catch (Exception e) {
            throw new Exception("Erro ao pegar Url do WebService:" + e.getMessage());
        }
    }
}
