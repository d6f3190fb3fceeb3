/*
 * Stores one VEICULOS row: the vehicle's type, plate, RENAVAM, licensing state and MDF-e codes. It
 * has no links to other entities, so loading it reads only this table, and every value goes in
 * through a setter without checks.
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
 * Vehicle of the MDF-e: tipoVeiculo 1 tração, 2 reboque (DominioMdfe.tipoVeiculo); tipoRodado 01-06 and tipoCarroceria 00-05 are the MDF-e codes.
 */
@Entity
@Table(name = "VEICULOS")
public class Veiculos implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key comes from GEN_VEICULOS_ID, one value per insert, and is null until persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_VEICULOS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Unlike the other codes, tipoVeiculo is an Integer, so null stands for an unset type.
     */
    @Column(name = "TIPO_VEICULO")
    private Integer tipoVeiculo;
    /**
     * placa, renavam and ufLicenciamento are free strings; no format or length is enforced in this
     * class.
     */
    @Column(name = "PLACA")
    private String placa;
    @Column(name = "RENAVAM")
    private String renavam;
    @Column(name = "UF_LICENCIAMENTO")
    private String ufLicenciamento;
    /**
     * tipoRodado and tipoCarroceria are kept as String, so codes with a leading zero, such as 01
     * or 00, keep both digits.
     */
    @Column(name = "TIPO_RODADO")
    private String tipoRodado;
    @Column(name = "TIPO_CARROCERIA")
    private String tipoCarroceria;

    public Veiculos() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getTipoVeiculo() {
        return tipoVeiculo;
    }

    public void setTipoVeiculo(Integer tipoVeiculo) {
        this.tipoVeiculo = tipoVeiculo;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getRenavam() {
        return renavam;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public String getUfLicenciamento() {
        return ufLicenciamento;
    }

    public void setUfLicenciamento(String ufLicenciamento) {
        this.ufLicenciamento = ufLicenciamento;
    }

    public String getTipoRodado() {
        return tipoRodado;
    }

    public void setTipoRodado(String tipoRodado) {
        this.tipoRodado = tipoRodado;
    }

    public String getTipoCarroceria() {
        return tipoCarroceria;
    }

    public void setTipoCarroceria(String tipoCarroceria) {
        this.tipoCarroceria = tipoCarroceria;
    }

    /**
     * Prints only the key; a vehicle not yet saved shows codigo=null.
     */
    @Override
    public String toString() {
        return "modelo.Veiculos[ codigo=" + codigo + " ]";
    }

}
