/*
 * JPA entity for NFE_DET_COMBUSTIVEL that attaches one row of extra columns to a single
 * NfeDetalheVO item through NFE_DETALHE_CODIGO. It stores the ANP code and description, three
 * percentual values, valorPartida, ufConsumo and the combustivel import fields exactly as given.
 * Nothing is computed or cross-checked between them.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Part of an NF-e / NFC-e (table NFE_DET_COMBUSTIVEL).
 */
@Entity
@Table(name = "NFE_DET_COMBUSTIVEL")
public class NfeDetEspecificoCombustivel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until persist. GEN_NFE_DET_COMBUSTIVEL_ID supplies one value per insert because
     * allocationSize is 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_DET_COMBUSTIVEL_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * codigoAnp is a String, so any leading zeros are kept and no length or format check is made.
     */
    @Column(name = "CODIGO_ANP")
    private String codigoAnp;
    @Column(name = "DESCRICAO_ANP")
    private String descricaoAnp;
    /**
     * This BigDecimal mapping sets no precision or scale, so the database column definition
     * decides how values are rounded on write. The three percentual fields are independent, and
     * nothing here checks that they stay between 0 and 100 or add up to any total.
     */
    @Column(name = "PERCENTUAL_GLP")
    private BigDecimal percentualGlp;
    @Column(name = "PERCENTUAL_GAS_NATURAL")
    private BigDecimal percentualGasNatural;
    @Column(name = "PERCENTUAL_GAS_NATURAL_II")
    private BigDecimal percentualGasNaturalIi;
    /**
     * To compare BigDecimal values read back from the row, use compareTo. equals treats 1.0 and
     * 1.00 as different because their scales differ.
     */
    @Column(name = "VALOR_PARTIDA")
    private BigDecimal valorPartida;
    @Column(name = "UF_CONSUMO")
    private String ufConsumo;
    /**
     * combustivelImportado and combustivelEstadoIbge are nullable Integers with no range check.
     * Null stays distinct from 0, so unboxing them needs a null check.
     */
    @Column(name = "COMBUSTIVEL_IMPORTADO")
    private Integer combustivelImportado;
    @Column(name = "COMBUSTIVEL_ESTADO_IBGE")
    private Integer combustivelEstadoIbge;
    @Column(name = "COMBUSTIVEL_PERCENTUAL")
    private BigDecimal combustivelPercentual;
    /**
     * Owning side of the one-to-one with NfeDetalheVO, so this row holds the foreign key. With no
     * cascade, the item must be persisted before this row is flushed.
     */
    @JoinColumn(name = "NFE_DETALHE_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne
    private NfeDetalheVO nfeDetalhe;

    public NfeDetEspecificoCombustivel() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCodigoAnp() {
        return codigoAnp;
    }

    public void setCodigoAnp(String codigoAnp) {
        this.codigoAnp = codigoAnp;
    }

    public String getDescricaoAnp() {
        return descricaoAnp;
    }

    public void setDescricaoAnp(String descricaoAnp) {
        this.descricaoAnp = descricaoAnp;
    }

    public BigDecimal getPercentualGlp() {
        return percentualGlp;
    }

    public void setPercentualGlp(BigDecimal percentualGlp) {
        this.percentualGlp = percentualGlp;
    }

    public BigDecimal getPercentualGasNatural() {
        return percentualGasNatural;
    }

    public void setPercentualGasNatural(BigDecimal percentualGasNatural) {
        this.percentualGasNatural = percentualGasNatural;
    }

    public BigDecimal getPercentualGasNaturalIi() {
        return percentualGasNaturalIi;
    }

    public void setPercentualGasNaturalIi(BigDecimal percentualGasNaturalIi) {
        this.percentualGasNaturalIi = percentualGasNaturalIi;
    }

    public BigDecimal getValorPartida() {
        return valorPartida;
    }

    public void setValorPartida(BigDecimal valorPartida) {
        this.valorPartida = valorPartida;
    }

    public String getUfConsumo() {
        return ufConsumo;
    }

    public void setUfConsumo(String ufConsumo) {
        this.ufConsumo = ufConsumo;
    }

    public Integer getCombustivelImportado() {
        return combustivelImportado;
    }

    public void setCombustivelImportado(Integer combustivelImportado) {
        this.combustivelImportado = combustivelImportado;
    }

    public Integer getCombustivelEstadoIbge() {
        return combustivelEstadoIbge;
    }

    public void setCombustivelEstadoIbge(Integer combustivelEstadoIbge) {
        this.combustivelEstadoIbge = combustivelEstadoIbge;
    }

    public BigDecimal getCombustivelPercentual() {
        return combustivelPercentual;
    }

    public void setCombustivelPercentual(BigDecimal combustivelPercentual) {
        this.combustivelPercentual = combustivelPercentual;
    }

    public NfeDetalheVO getNfeDetalhe() {
        return nfeDetalhe;
    }

    public void setNfeDetalhe(NfeDetalheVO nfeDetalhe) {
        this.nfeDetalhe = nfeDetalhe;
    }
}
