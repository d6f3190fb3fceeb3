/*
 * Maps IBS_CBS_IS_ALIQUOTA_REFERENCIA to a JPA entity holding one reference rate for one
 * tributoCodigo over a date range; the key is drawn from GEN_IBS_CBS_IS_ALIQ_REF_ID. The class
 * only stores values. It neither picks the rate that applies on a given date nor checks that
 * ranges of one tributo do not overlap.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Reference rate of IS, CBS, IBS UF or IBS Mun (tributoCodigo 1..4, DominioIbsCbsIs) valid
 * from dataInicio to dataFim.
 */
@Entity
@Table(name = "IBS_CBS_IS_ALIQUOTA_REFERENCIA")
public class IbsCbsIsAliquotaReferencia implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_IBS_CBS_IS_ALIQ_REF_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Plain Integer with no check, so a value outside 1..4 is stored as given.
     */
    @Column(name = "TRIBUTO_CODIGO")
    private Integer tributoCodigo;
    /**
     * Both bounds keep only the date. The class does not require dataInicio to come before
     * dataFim, and either bound may be null.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_INICIO")
    private Date dataInicio;
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_FIM")
    private Date dataFim;
    /**
     * BigDecimal keeps the exact decimal digits of the rate as read from the column.
     */
    @Column(name = "ALIQUOTA")
    private BigDecimal aliquota;

    public IbsCbsIsAliquotaReferencia() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getTributoCodigo() {
        return tributoCodigo;
    }

    public void setTributoCodigo(Integer tributoCodigo) {
        this.tributoCodigo = tributoCodigo;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    @Override
    public String toString() {
        return "modelo.IbsCbsIsAliquotaReferencia[ codigo=" + codigo + " ]";
    }
}
