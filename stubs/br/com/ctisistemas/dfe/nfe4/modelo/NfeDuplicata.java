// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.modelo.NfeDuplicata: the library-side
// NF-e model, a plain mirror of modelo.NfeDuplicata with the members the callers use.
package br.com.ctisistemas.dfe.nfe4.modelo;

import java.math.BigDecimal;
import java.util.Date;

public class NfeDuplicata {

    private String numero;
    private Date dataVencimento;
    private BigDecimal valor;
    private NfeCabecalho nfeCabecalho;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public Date getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(Date dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public NfeCabecalho getNfeCabecalho() {
        return nfeCabecalho;
    }

    public void setNfeCabecalho(NfeCabecalho nfeCabecalho) {
        this.nfeCabecalho = nfeCabecalho;
    }
}
