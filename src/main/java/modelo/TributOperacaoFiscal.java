/*
 * Persists one row of TRIBUT_OPERACAO_FISCAL as a plain JPA entity. The mapping annotations sit on
 * the fields, so the persistence provider reads and writes those fields directly, and the getters
 * and setters only pass values through without any check.
 */
package modelo;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Fiscal operation (natureza da operação): the text printed on the NF-e, its type (0 entrada, 1 saída)
 * and purpose of issue, values of DominioNfe.
 */
@Entity
@Table(name = "TRIBUT_OPERACAO_FISCAL")
public class TributOperacaoFiscal implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The key is drawn from GEN_TRIBUT_OPERACAO_FISCAL_ID, one value per insert because
     * allocationSize is 1. On a new object it stays null until persist assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_TRIBUT_OPERACAO_FISCAL_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "DESCRICAO")
    private String descricao;
    @Column(name = "DESCRICAO_NA_NF")
    private String descricaoNaNf;
    /**
     * tipoOperacao and finalidadeEmissao are raw Integer codes with no range check here, so any
     * value given to the setter is written as is, and null is stored when nothing is set.
     */
    @Column(name = "TIPO_OPERACAO")
    private Integer tipoOperacao;
    @Column(name = "FINALIDADE_EMISSAO")
    private Integer finalidadeEmissao;

    public TributOperacaoFiscal() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricaoNaNf() {
        return descricaoNaNf;
    }

    public void setDescricaoNaNf(String descricaoNaNf) {
        this.descricaoNaNf = descricaoNaNf;
    }

    public Integer getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(Integer tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    public Integer getFinalidadeEmissao() {
        return finalidadeEmissao;
    }

    public void setFinalidadeEmissao(Integer finalidadeEmissao) {
        this.finalidadeEmissao = finalidadeEmissao;
    }

    /**
     * Shows only the key, so printing never reads the other columns; a new unsaved object prints
     * codigo=null.
     */
    @Override
    public String toString() {
        return "modelo.TributOperacaoFiscal[ codigo=" + codigo + " ]";
    }
}
