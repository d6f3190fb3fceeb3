// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.modelo.NfeCupomFiscalReferenciado: the library-side
// NF-e model, a plain mirror of modelo.NfeCupomFiscalReferenciado with the members the callers use.
package br.com.ctisistemas.dfe.nfe4.modelo;

import java.util.Date;

public class NfeCupomFiscalReferenciado {

    private String modeloDocumentoFiscal;
    private Integer numeroOrdemEcf;
    private Integer coo;
    private Date dataEmissaoCupom;
    private Integer numeroCaixa;
    private String numeroSerieEcf;
    private NfeCabecalho nfeCabecalho;

    public String getModeloDocumentoFiscal() {
        return modeloDocumentoFiscal;
    }

    public void setModeloDocumentoFiscal(String modeloDocumentoFiscal) {
        this.modeloDocumentoFiscal = modeloDocumentoFiscal;
    }

    public Integer getNumeroOrdemEcf() {
        return numeroOrdemEcf;
    }

    public void setNumeroOrdemEcf(Integer numeroOrdemEcf) {
        this.numeroOrdemEcf = numeroOrdemEcf;
    }

    public Integer getCoo() {
        return coo;
    }

    public void setCoo(Integer coo) {
        this.coo = coo;
    }

    public Date getDataEmissaoCupom() {
        return dataEmissaoCupom;
    }

    public void setDataEmissaoCupom(Date dataEmissaoCupom) {
        this.dataEmissaoCupom = dataEmissaoCupom;
    }

    public Integer getNumeroCaixa() {
        return numeroCaixa;
    }

    public void setNumeroCaixa(Integer numeroCaixa) {
        this.numeroCaixa = numeroCaixa;
    }

    public String getNumeroSerieEcf() {
        return numeroSerieEcf;
    }

    public void setNumeroSerieEcf(String numeroSerieEcf) {
        this.numeroSerieEcf = numeroSerieEcf;
    }

    public NfeCabecalho getNfeCabecalho() {
        return nfeCabecalho;
    }

    public void setNfeCabecalho(NfeCabecalho nfeCabecalho) {
        this.nfeCabecalho = nfeCabecalho;
    }
}
