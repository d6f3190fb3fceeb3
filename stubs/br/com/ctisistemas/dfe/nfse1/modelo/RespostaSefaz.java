// Stand-in for the national NFS-e model class of the vendor DF-e library (br.com.ctisistemas.dfe.nfse1); only the members the project calls.
package br.com.ctisistemas.dfe.nfse1.modelo;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class RespostaSefaz {

    private String chDps;
    private String chNfse;
    private String codigoJustificativa;
    private String justificativa;
    private int numeroEvento;
    private String tipoEvento;
    private NfseCabecalho nfseCabecalho;
    private String xmlNfse;
    private InputStream respostaArquivo;
    private int totalErros;
    private List<Map> listaErros;
    private String xMotivo1;
    private String numeroNfse;
    private String dhProc;
    private boolean enviada;
    private boolean autorizada;
    private boolean duplicidade;
    private boolean duplicidadeEvento;
    private boolean cancelada;

    public String getChDps() {
        return chDps;
    }

    public void setChDps(String chDps) {
        this.chDps = chDps;
    }

    public String getChNfse() {
        return chNfse;
    }

    public void setChNfse(String chNfse) {
        this.chNfse = chNfse;
    }

    public String getCodigoJustificativa() {
        return codigoJustificativa;
    }

    public void setCodigoJustificativa(String codigoJustificativa) {
        this.codigoJustificativa = codigoJustificativa;
    }

    public String getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(String justificativa) {
        this.justificativa = justificativa;
    }

    public int getNumeroEvento() {
        return numeroEvento;
    }

    public void setNumeroEvento(int numeroEvento) {
        this.numeroEvento = numeroEvento;
    }

    public String getTipoEvento() {
        return tipoEvento;
    }

    public void setTipoEvento(String tipoEvento) {
        this.tipoEvento = tipoEvento;
    }

    public NfseCabecalho getNfseCabecalho() {
        return nfseCabecalho;
    }

    public void setNfseCabecalho(NfseCabecalho nfseCabecalho) {
        this.nfseCabecalho = nfseCabecalho;
    }

    public String getXmlNfse() {
        return xmlNfse;
    }

    public void setXmlNfse(String xmlNfse) {
        this.xmlNfse = xmlNfse;
    }

    public InputStream getRespostaArquivo() {
        return respostaArquivo;
    }

    public void setRespostaArquivo(InputStream respostaArquivo) {
        this.respostaArquivo = respostaArquivo;
    }

    public int getTotalErros() {
        return totalErros;
    }

    public void setTotalErros(int totalErros) {
        this.totalErros = totalErros;
    }

    public List<Map> getListaErros() {
        return listaErros;
    }

    public void setListaErros(List<Map> listaErros) {
        this.listaErros = listaErros;
    }

    public String getxMotivo1() {
        return xMotivo1;
    }

    public void setxMotivo1(String xMotivo1) {
        this.xMotivo1 = xMotivo1;
    }

    public String getNumeroNfse() {
        return numeroNfse;
    }

    public void setNumeroNfse(String numeroNfse) {
        this.numeroNfse = numeroNfse;
    }

    public String getDhProc() {
        return dhProc;
    }

    public void setDhProc(String dhProc) {
        this.dhProc = dhProc;
    }

    public boolean isEnviada() {
        return enviada;
    }

    public void setEnviada(boolean enviada) {
        this.enviada = enviada;
    }

    public boolean isAutorizada() {
        return autorizada;
    }

    public void setAutorizada(boolean autorizada) {
        this.autorizada = autorizada;
    }

    public boolean isDuplicidade() {
        return duplicidade;
    }

    public void setDuplicidade(boolean duplicidade) {
        this.duplicidade = duplicidade;
    }

    public boolean isDuplicidadeEvento() {
        return duplicidadeEvento;
    }

    public void setDuplicidadeEvento(boolean duplicidadeEvento) {
        this.duplicidadeEvento = duplicidadeEvento;
    }

    public boolean isCancelada() {
        return cancelada;
    }

    public void setCancelada(boolean cancelada) {
        this.cancelada = cancelada;
    }
}
