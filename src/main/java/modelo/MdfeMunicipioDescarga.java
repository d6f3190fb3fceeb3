/*
 * Maps MDFE_MUNICIPIO_DESCARGA rows; each row belongs to one MdfeCabecalho and is the parent of
 * two child lists, MdfeInformacaoCte and MdfeInformacaoNfe. Both lists are loaded with the parent,
 * cascade every operation and delete removed entries. Editing those lists on a managed instance is
 * therefore how child rows are added or dropped.
 */
package modelo;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * Unloading city of an MDF-e with the CT-e and NF-e unloaded there.
 */
@Entity
@Table(name = "MDFE_MUNICIPIO_DESCARGA")
public class MdfeMunicipioDescarga implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned from GEN_MDFE_MUNICIPIO_DESCARGA_ID on insert, one value per row.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_MUNICIPIO_DESCARGA_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    @Column(name = "CODIGO_MUNICIPIO")
    private Integer codigoMunicipio;

    @Column(name = "NOME_MUNICIPIO")
    private String nomeMunicipio;

    /**
     * Required owning link, so a null header makes the persist fail.
     */
    @JoinColumn(name = "MDFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private MdfeCabecalho mdfeCabecalho;

    /**
     * mappedBy points to the child's mdfeMunicipioDescarga field, which writes the foreign key, so
     * each new child must reference this instance as well as sit in the list. Ordered by child
     * codigo ascending, so 12, 5 and 8 load as 5, 8, 12.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "mdfeMunicipioDescarga", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<MdfeInformacaoCte> listaCte;

    /**
     * Same rules as listaCte, applied to MdfeInformacaoNfe children. The two lists are
     * independent, and on a new instance both fields start null until set.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "mdfeMunicipioDescarga", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<MdfeInformacaoNfe> listaNfe;

    public MdfeMunicipioDescarga() {
    }

    public MdfeMunicipioDescarga(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(Integer codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
    }

    public String getNomeMunicipio() {
        return nomeMunicipio;
    }

    public void setNomeMunicipio(String nomeMunicipio) {
        this.nomeMunicipio = nomeMunicipio;
    }

    public MdfeCabecalho getMdfeCabecalho() {
        return mdfeCabecalho;
    }

    public void setMdfeCabecalho(MdfeCabecalho mdfeCabecalho) {
        this.mdfeCabecalho = mdfeCabecalho;
    }

    public List<MdfeInformacaoCte> getListaCte() {
        return listaCte;
    }

    public void setListaCte(List<MdfeInformacaoCte> listaCte) {
        // On a managed instance, keep and modify the loaded list instead of passing a new one;
        // Hibernate rejects a replaced all-delete-orphan collection at flush.
        this.listaCte = listaCte;
    }

    public List<MdfeInformacaoNfe> getListaNfe() {
        return listaNfe;
    }

    public void setListaNfe(List<MdfeInformacaoNfe> listaNfe) {
        this.listaNfe = listaNfe;
    }

    @Override
    public String toString() {
        // Prints only the key, so neither child list nor the header is read.
        return "modelo.MdfeMunicipioDescarga[ codigo=" + codigo + " ]";
    }
}
