/*
 * Maps one cargo volume of a transport section to NFE_TRANSPORTE_VOLUME and keeps its seals
 * (lacres) as child rows. A volume points up to its NfeTransporte through a many-to-one key. It
 * points down to its NfeTransporteVolumeLacre rows through a list that the provider loads, saves
 * and deletes together with the volume. The setters pass every value through unchecked.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Part of an NF-e / NFC-e (table NFE_TRANSPORTE_VOLUME).
 */
@Entity
@Table(name = "NFE_TRANSPORTE_VOLUME")
public class NfeTransporteVolume implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key uses the same scheme as the other entities: sequence GEN_NFE_TRANSPORTE_VOLUME_ID,
     * one value per insert, null before persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_TRANSPORTE_VOLUME_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "ESPECIE")
    private String especie;
    @Column(name = "MARCA")
    private String marca;
    @Column(name = "NUMERACAO")
    private String numeracao;
    /**
     * The weights are BigDecimal with no scale or sign check in this class, so whatever precision
     * the caller sets is what goes to the column.
     */
    @Column(name = "PESO_BRUTO")
    private BigDecimal pesoBruto;
    @Column(name = "PESO_LIQUIDO")
    private BigDecimal pesoLiquido;
    @Column(name = "QUANTIDADE")
    private Integer quantidade;
    @JoinColumn(name = "NFE_TRANSPORTE_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private NfeTransporte nfeTransporte;
    /**
     * The seal side owns the foreign key (mappedBy), so adding a seal to this list is not enough:
     * each seal also needs setNfeTransporteVolume pointing at this volume, or its
     * NFE_TRANSPORTE_VOLUME_CODIGO is saved null. CascadeType.ALL persists and deletes seals along
     * with the volume. orphanRemoval deletes a seal's row once it is taken out of the list. EAGER
     * with FetchMode.SELECT loads the seals by a separate query per volume instead of a join.
     */
    @OneToMany(mappedBy = "nfeTransporteVolume", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<NfeTransporteVolumeLacre> listaLacres = new ArrayList<>();

    public NfeTransporteVolume() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getEspecie() {
        return especie;
    }

    public void setEspecie(String especie) {
        this.especie = especie;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getNumeracao() {
        return numeracao;
    }

    public void setNumeracao(String numeracao) {
        this.numeracao = numeracao;
    }

    public BigDecimal getPesoBruto() {
        return pesoBruto;
    }

    public void setPesoBruto(BigDecimal pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    public BigDecimal getPesoLiquido() {
        return pesoLiquido;
    }

    public void setPesoLiquido(BigDecimal pesoLiquido) {
        this.pesoLiquido = pesoLiquido;
    }

    public Integer getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Integer quantidade) {
        this.quantidade = quantidade;
    }

    public NfeTransporte getNfeTransporte() {
        return nfeTransporte;
    }

    public void setNfeTransporte(NfeTransporte nfeTransporte) {
        this.nfeTransporte = nfeTransporte;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through it changes what the
     * provider saves.
     */
    public List<NfeTransporteVolumeLacre> getListaLacres() {
        return listaLacres;
    }

    public void setListaLacres(List<NfeTransporteVolumeLacre> listaLacres) {
        this.listaLacres = listaLacres;
    }
}
