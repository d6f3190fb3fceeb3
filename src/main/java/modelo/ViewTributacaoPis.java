/*
 * Maps the PIS taxation view onto a read-only Hibernate entity, one row per operation and group
 * pair. Each row holds the PIS CST, the base-calculation mode, the percentage and per-unit rates
 * and the base reduction. It has the same rate columns as ViewTributacaoCustomPis, plus the two
 * codes that select the row. Values absent from the view come back as null, and under @Immutable
 * the setters change only the loaded copy.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

/**
 * Read-only row of VIEW_TRIBUTACAO_PIS: the PIS (TributPisCodApuracao) setting of an operation x group pair.
 */
@Entity
@Immutable
@Table(name = "VIEW_TRIBUTACAO_PIS")
public class ViewTributacaoPis implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Hibernate returns a single instance per CODIGO within a session.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Together with tributGrupoTributarioCodigo this picks the row.
     */
    @Column(name = "TRIBUT_OPERACAO_FISCAL_CODIGO")
    private Integer tributOperacaoFiscalCodigo;
    @Column(name = "TRIBUT_GRUPO_TRIBUTARIO_CODIGO")
    private Integer tributGrupoTributarioCodigo;
    /**
     * A String keeps the leading zeros of the CST.
     */
    @Column(name = "CST_PIS")
    private String cstPis;
    @Column(name = "MODALIDADE_BASE_CALCULO")
    private Integer modalidadeBaseCalculo;
    /**
     * BigDecimal.equals also weighs scale: 1.65 and 1.650 are unequal, while compareTo returns 0.
     */
    @Column(name = "ALIQUOTA_PORCENTO")
    private BigDecimal aliquotaPorcento;
    @Column(name = "ALIQUOTA_UNIDADE")
    private BigDecimal aliquotaUnidade;
    /**
     * A null here is not a zero; test it before using it in a base calculation.
     */
    @Column(name = "PORCENTO_REDUCAO_BC")
    private BigDecimal porcentoReducaoBc;

    /**
     * No-argument constructor that Hibernate requires to create rows.
     */
    public ViewTributacaoPis() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getTributOperacaoFiscalCodigo() {
        return tributOperacaoFiscalCodigo;
    }

    public void setTributOperacaoFiscalCodigo(Integer tributOperacaoFiscalCodigo) {
        this.tributOperacaoFiscalCodigo = tributOperacaoFiscalCodigo;
    }

    public Integer getTributGrupoTributarioCodigo() {
        return tributGrupoTributarioCodigo;
    }

    public void setTributGrupoTributarioCodigo(Integer tributGrupoTributarioCodigo) {
        this.tributGrupoTributarioCodigo = tributGrupoTributarioCodigo;
    }

    public String getCstPis() {
        return cstPis;
    }

    public void setCstPis(String cstPis) {
        this.cstPis = cstPis;
    }

    public Integer getModalidadeBaseCalculo() {
        return modalidadeBaseCalculo;
    }

    public void setModalidadeBaseCalculo(Integer modalidadeBaseCalculo) {
        this.modalidadeBaseCalculo = modalidadeBaseCalculo;
    }

    public BigDecimal getAliquotaPorcento() {
        return aliquotaPorcento;
    }

    public void setAliquotaPorcento(BigDecimal aliquotaPorcento) {
        this.aliquotaPorcento = aliquotaPorcento;
    }

    public BigDecimal getAliquotaUnidade() {
        return aliquotaUnidade;
    }

    public void setAliquotaUnidade(BigDecimal aliquotaUnidade) {
        this.aliquotaUnidade = aliquotaUnidade;
    }

    public BigDecimal getPorcentoReducaoBc() {
        return porcentoReducaoBc;
    }

    public void setPorcentoReducaoBc(BigDecimal porcentoReducaoBc) {
        this.porcentoReducaoBc = porcentoReducaoBc;
    }

    @Override
    public String toString() {
        return "modelo.ViewTributacaoPis[ codigo=" + codigo + " ]";
    }
}
