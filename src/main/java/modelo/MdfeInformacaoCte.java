/*
 * Maps MDFE_INFORMACAO_CTE rows, each holding a key string, a second barcode string and a
 * re-delivery flag, tied to one MdfeMunicipioDescarga. Instances reach the database through that
 * parent's listaCte, whose cascade persists and deletes them. The foreign key, however, is written
 * from this class's own mdfeMunicipioDescarga field.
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

/**
 * CT-e unloaded at an unloading city of an MDF-e.
 */
@Entity
@Table(name = "MDFE_INFORMACAO_CTE")
public class MdfeInformacaoCte implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Filled from GEN_MDFE_INFORMACAO_CTE_ID on insert, one value per row.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_INFORMACAO_CTE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    @Column(name = "CHAVE_CTE")
    private String chaveCte;

    @Column(name = "SEGUNDO_CODIGO_BARRA")
    private String segundoCodigoBarra;

    /**
     * Nullable Integer; its allowed values are not checked here.
     */
    @Column(name = "INDICADOR_REENTREGA")
    private Integer indicadorReentrega;

    /**
     * Must point at the parent whose listaCte holds this row. The list is mappedBy this field, so
     * an entry added only to the list gets no foreign key and, being non-optional, fails on
     * persist.
     */
    @JoinColumn(name = "MDFE_MUNICIPIO_DESCARGA_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private MdfeMunicipioDescarga mdfeMunicipioDescarga;

    public MdfeInformacaoCte() {
    }

    public MdfeInformacaoCte(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getChaveCte() {
        return chaveCte;
    }

    public void setChaveCte(String chaveCte) {
        this.chaveCte = chaveCte;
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

    @Override
    public String toString() {
        // Prints only the key, so the parent is not loaded.
        return "modelo.MdfeInformacaoCte[ codigo=" + codigo + " ]";
    }
}
