/*
 * Maps each row of MDFE_INFORMACAO_NFE to an object carrying two text values and an integer
 * indicator, plus a required link to one MdfeMunicipioDescarga row; many of these rows can point
 * to the same parent through its CODIGO column.
 */
package modelo;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "MDFE_INFORMACAO_NFE")
public class MdfeInformacaoNfe implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Key from GEN_MDFE_INFORMACAO_NFE_ID, one sequence value per insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator( name = "sequence", sequenceName = "GEN_MDFE_INFORMACAO_NFE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO" )
    private Integer codigo;
    /**
     * chaveNfe, segundoCodigoBarra and indicadorReentrega are nullable and are stored as given,
     * with no format or range check here.
     */
    @Column(name = "CHAVE_NFE" )
    private String chaveNfe;
    @Column(name = "SEGUNDO_CODIGO_BARRA" )
    private String segundoCodigoBarra;
    @Column(name = "INDICADOR_REENTREGA" )
    private Integer indicadorReentrega;
    /**
     * optional = false means the association is expected to be set before persisting. Under the
     * JPA default fetch for ManyToOne, the parent is loaded eagerly whenever this object is
     * loaded.
     */
    @JoinColumn(name = "MDFE_MUNICIPIO_DESCARGA_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private MdfeMunicipioDescarga mdfeMunicipioDescarga;

    public MdfeInformacaoNfe() {
    }

    public MdfeInformacaoNfe(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getChaveNfe() {
        return chaveNfe;
    }

    public void setChaveNfe(String chaveNfe) {
        this.chaveNfe = chaveNfe;
    }

    public String getSegundoCodigoBarra() {
        return segundoCodigoBarra;
    }

    public void setSegundoCodigoBarra(String segundoCodigoBarra) {
        this.segundoCodigoBarra = segundoCodigoBarra;
    }

    public Integer getIndicadorReentrega() {
        return indicadorReentrega;
    }

    public void setIndicadorReentrega(Integer indicadorReentrega) {
        this.indicadorReentrega = indicadorReentrega;
    }

    public MdfeMunicipioDescarga getMdfeMunicipioDescarga() {
        return mdfeMunicipioDescarga;
    }

    public void setMdfeMunicipioDescarga(MdfeMunicipioDescarga mdfeMunicipioDescarga) {
        this.mdfeMunicipioDescarga = mdfeMunicipioDescarga;
    }

    /**
     * Prints only the key and never reads mdfeMunicipioDescarga, so calling it does not touch the
     * associated row.
     */
    @Override
    public String toString() {
        return "modelo.MdfeInformacaoNfe[ codigo=" + codigo + " ]";
    }
    
}
