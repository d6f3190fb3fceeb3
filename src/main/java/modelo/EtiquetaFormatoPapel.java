/*
 * Maps ETIQUETA_FORMATO_PAPEL to a JPA entity describing a paper format by name, width, height and
 * four margins. Only codigo and nome are required columns, and codigo comes from its own sequence
 * on insert. The accessors pass values straight through, with no unit conversion and no range
 * checks, and toString yields the bare name.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "ETIQUETA_FORMATO_PAPEL")
public class EtiquetaFormatoPapel implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_ETIQUETA_FORMATO_PAPEL_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Basic(optional = false)
    @Column(name = "NOME")
    private String nome;
    /**
     * Width and height are Double while the margins are BigDecimal, so arithmetic mixing them
     * needs a conversion by the caller. Either value may be null when its column is empty.
     */
    @Column(name = "LARGURA")
    private Double largura;
    @Column(name = "ALTURA")
    private Double altura;
    /**
     * Margins stay null when unset, and nothing here defaults them to zero, so layout code reading
     * them has to handle null as a separate case.
     */
    @Column(name = "MARGEM_SUPERIOR")
    private BigDecimal margemSuperior;
    @Column(name = "MARGEM_INFERIOR")
    private BigDecimal margemInferior;
    @Column(name = "MARGEM_ESQUERDA")
    private BigDecimal margemEsquerda;
    @Column(name = "MARGEM_DIREITA")
    private BigDecimal margemDireita;

    public EtiquetaFormatoPapel() {
    }

    /**
     * Fills only the two required columns; sizes and margins start null.
     */
    public EtiquetaFormatoPapel(Integer codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Double getLargura() {
        return largura;
    }

    public void setLargura(Double largura) {
        this.largura = largura;
    }

    public Double getAltura() {
        return altura;
    }

    public void setAltura(Double altura) {
        this.altura = altura;
    }

    public BigDecimal getMargemSuperior() {
        return margemSuperior;
    }

    public void setMargemSuperior(BigDecimal margemSuperior) {
        this.margemSuperior = margemSuperior;
    }

    public BigDecimal getMargemInferior() {
        return margemInferior;
    }

    public void setMargemInferior(BigDecimal margemInferior) {
        this.margemInferior = margemInferior;
    }

    public BigDecimal getMargemEsquerda() {
        return margemEsquerda;
    }

    public void setMargemEsquerda(BigDecimal margemEsquerda) {
        this.margemEsquerda = margemEsquerda;
    }

    public BigDecimal getMargemDireita() {
        return margemDireita;
    }

    public void setMargemDireita(BigDecimal margemDireita) {
        this.margemDireita = margemDireita;
    }

    /**
     * The text a combo box shows for this row.
     */
    @Override
    public String toString() {
        // Returns null when nome is unset, and two formats with equal names render the same text.
        return nome;
    }

}
