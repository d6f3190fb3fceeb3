// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.modelo.NfeFormaPagamento: the library-side
// NF-e model, a plain mirror of modelo.NfeFormaPagamento with the members the callers use.
package br.com.ctisistemas.dfe.nfe4.modelo;

import java.math.BigDecimal;

public class NfeFormaPagamento {

    private String forma;
    private BigDecimal valor;
    private String cnpjOperadoraCartao;
    private String bandeira;
    private String numeroAutorizacao;
    private Integer tipoIntegracaoPagamento;
    private NfeCabecalho nfeCabecalho;

    public String getForma() {
        return forma;
    }

    public void setForma(String forma) {
        this.forma = forma;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public String getCnpjOperadoraCartao() {
        return cnpjOperadoraCartao;
    }

    public void setCnpjOperadoraCartao(String cnpjOperadoraCartao) {
        this.cnpjOperadoraCartao = cnpjOperadoraCartao;
    }

    public String getBandeira() {
        return bandeira;
    }

    public void setBandeira(String bandeira) {
        this.bandeira = bandeira;
    }

    public String getNumeroAutorizacao() {
        return numeroAutorizacao;
    }

    public void setNumeroAutorizacao(String numeroAutorizacao) {
        this.numeroAutorizacao = numeroAutorizacao;
    }

    public Integer getTipoIntegracaoPagamento() {
        return tipoIntegracaoPagamento;
    }

    public void setTipoIntegracaoPagamento(Integer tipoIntegracaoPagamento) {
        this.tipoIntegracaoPagamento = tipoIntegracaoPagamento;
    }

    public NfeCabecalho getNfeCabecalho() {
        return nfeCabecalho;
    }

    public void setNfeCabecalho(NfeCabecalho nfeCabecalho) {
        this.nfeCabecalho = nfeCabecalho;
    }
}
