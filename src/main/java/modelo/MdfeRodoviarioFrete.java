/*
 * JPA entity for one row of MDFE_RODOVIARIO_FRETE. It holds the responsavel name with a CPF, CNPJ
 * or foreign id, the contract total and advance as BigDecimal, several Integer indicators, and
 * bank, IPEF and PIX details. Each row belongs to exactly one MdfeRodoviario through
 * MDFE_RODOVIARIO_CODIGO. It owns two child lists, MdfeRodoviarioFretePagto and
 * MdfeRodoviarioFretePrazo, which are loaded with it, saved and deleted through cascading, and
 * read back sorted by their codigo. Apart from toString, every method is a plain accessor with no
 * validation.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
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

@Entity
@Table(name = "MDFE_RODOVIARIO_FRETE")
public class MdfeRodoviarioFrete implements Serializable {

    /**
     * Every column here except CODIGO lacks a non-optional marker, so a frete can be saved with
     * this value null, and no allowed codes are checked in this class.
     */
    @Column(name = "TIPO_RESPONSAVEL")
    private Integer tipoResponsavel;

    @Column(name = "TIPO_INFORMACAO_BANCARIA")
    private Integer tipoInformacaoBancaria;
    private static final long serialVersionUID = 1L;
    /**
     * With allocationSize 1 the provider queries GEN_MDFE_RODOVIARIO_FRETE_ID on each insert
     * instead of reserving a block in memory. Leave codigo null on new objects: with persist,
     * Hibernate treats an object that already has an id as detached and refuses it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_RODOVIARIO_FRETE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    @Column(name = "NOME_RESPONSAVEL")
    private String nomeResponsavel;

    @Column(name = "CPF_RESPONSAVEL")
    private String cpfResponsavel;

    @Column(name = "CNPJ_RESPONSAVEL")
    private String cnpjResponsavel;

    @Column(name = "ID_ESTRANGEIRO_RESPONSAVEL")
    private String idEstrangeiroResponsavel;

    /**
     * BigDecimal keeps the amount exact; its scale is whatever the caller set or the column
     * returns, since this class applies no rounding.
     */
    @Column(name = "VALOR_TOTAL_CONTRATO")
    private BigDecimal valorTotalContrato;

    @Column(name = "INDICADOR_PAGAMENTO")
    private Integer indicadorPagamento;

    @Column(name = "NUMERO_BANCO")
    private String numeroBanco;

    @Column(name = "NUMERO_AGENCIA_BANCO")
    private String numeroAgenciaBanco;

    @Column(name = "CNPJ_IPEF")
    private String cnpjIpef;

    @Column(name = "PIX")
    private String pix;

    @Column(name = "IND_ALTO_DESEMPENHO")
    private Integer indAltoDesempenho;

    @Column(name = "VALOR_ADIANTAMENTO")
    private BigDecimal valorAdiantamento;

    @Column(name = "IND_ANTECIPAR_ADIANTAMENTO")
    private Integer indAnteciparAdiantamento;

    @Column(name = "TIPO_ANTECIPACAO")
    private Integer tipoAntecipacao;

    /**
     * Owning side of the parent link: the MDFE_RODOVIARIO_CODIGO value is written from this field,
     * and optional = false requires it to be set before insert.
     */
    @JoinColumn(name = "MDFE_RODOVIARIO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private MdfeRodoviario mdfeRodoviario;

    /**
     * mappedBy means the foreign key comes from each child's own mdfeRodoviarioFrete field and not
     * from this list, so every added child needs that field pointing here. CascadeType.ALL saves
     * and deletes children with this row, orphanRemoval deletes a child removed from the list, and
     * LazyCollectionOption.FALSE loads the list whenever this entity loads.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "mdfeRodoviarioFrete", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<MdfeRodoviarioFretePagto> listaFretePagto;

    /**
     * Same rules as listaFretePagto. OrderBy sorts only rows read from the database, so elements
     * added in memory keep insertion order until reloaded.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "mdfeRodoviarioFrete", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<MdfeRodoviarioFretePrazo> listaFretePrazo;

    /**
     * JPA needs this constructor to build rows. Both lists start null until the provider fills
     * them or a setter runs, so a new instance needs a list assigned before children are added.
     */
    public MdfeRodoviarioFrete() {
    }

    /**
     * Sets only the key; every other field, including the required parent, stays null.
     */
    public MdfeRodoviarioFrete(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNomeResponsavel() {
        return nomeResponsavel;
    }

    public void setNomeResponsavel(String nomeResponsavel) {
        this.nomeResponsavel = nomeResponsavel;
    }

    public String getCpfResponsavel() {
        return cpfResponsavel;
    }

    public void setCpfResponsavel(String cpfResponsavel) {
        this.cpfResponsavel = cpfResponsavel;
    }

    public String getCnpjResponsavel() {
        return cnpjResponsavel;
    }

    public void setCnpjResponsavel(String cnpjResponsavel) {
        this.cnpjResponsavel = cnpjResponsavel;
    }

    public String getIdEstrangeiroResponsavel() {
        return idEstrangeiroResponsavel;
    }

    public void setIdEstrangeiroResponsavel(String idEstrangeiroResponsavel) {
        this.idEstrangeiroResponsavel = idEstrangeiroResponsavel;
    }

    public BigDecimal getValorTotalContrato() {
        return valorTotalContrato;
    }

    public void setValorTotalContrato(BigDecimal valorTotalContrato) {
        this.valorTotalContrato = valorTotalContrato;
    }

    public Integer getIndicadorPagamento() {
        return indicadorPagamento;
    }

    public void setIndicadorPagamento(Integer indicadorPagamento) {
        this.indicadorPagamento = indicadorPagamento;
    }

    public String getNumeroBanco() {
        return numeroBanco;
    }

    public void setNumeroBanco(String numeroBanco) {
        this.numeroBanco = numeroBanco;
    }

    public String getNumeroAgenciaBanco() {
        return numeroAgenciaBanco;
    }

    public void setNumeroAgenciaBanco(String numeroAgenciaBanco) {
        this.numeroAgenciaBanco = numeroAgenciaBanco;
    }

    public String getCnpjIpef() {
        return cnpjIpef;
    }

    public void setCnpjIpef(String cnpjIpef) {
        this.cnpjIpef = cnpjIpef;
    }

    public String getPix() {
        return pix;
    }

    public void setPix(String pix) {
        this.pix = pix;
    }

    public Integer getIndAltoDesempenho() {
        return indAltoDesempenho;
    }

    public void setIndAltoDesempenho(Integer indAltoDesempenho) {
        this.indAltoDesempenho = indAltoDesempenho;
    }

    public BigDecimal getValorAdiantamento() {
        return valorAdiantamento;
    }

    public void setValorAdiantamento(BigDecimal valorAdiantamento) {
        this.valorAdiantamento = valorAdiantamento;
    }

    public Integer getIndAnteciparAdiantamento() {
        return indAnteciparAdiantamento;
    }

    public void setIndAnteciparAdiantamento(Integer indAnteciparAdiantamento) {
        this.indAnteciparAdiantamento = indAnteciparAdiantamento;
    }

    public Integer getTipoAntecipacao() {
        return tipoAntecipacao;
    }

    public void setTipoAntecipacao(Integer tipoAntecipacao) {
        this.tipoAntecipacao = tipoAntecipacao;
    }

    public MdfeRodoviario getMdfeRodoviario() {
        return mdfeRodoviario;
    }

    public void setMdfeRodoviario(MdfeRodoviario mdfeRodoviario) {
        this.mdfeRodoviario = mdfeRodoviario;
    }

    public Integer getTipoResponsavel() {
        return tipoResponsavel;
    }

    public void setTipoResponsavel(Integer tipoResponsavel) {
        this.tipoResponsavel = tipoResponsavel;
    }

    public List<MdfeRodoviarioFretePagto> getListaFretePagto() {
        return listaFretePagto;
    }

    /**
     * For a cascade all-delete-orphan collection, Hibernate tracks the list instance it loaded. On
     * a managed entity, clear and refill that list; a different list instance is rejected at
     * flush.
     */
    public void setListaFretePagto(List<MdfeRodoviarioFretePagto> listaFretePagto) {
        this.listaFretePagto = listaFretePagto;
    }

    public List<MdfeRodoviarioFretePrazo> getListaFretePrazo() {
        return listaFretePrazo;
    }

    /**
     * Same rule as setListaFretePagto: change the loaded list in place rather than swapping the
     * instance.
     */
    public void setListaFretePrazo(List<MdfeRodoviarioFretePrazo> listaFretePrazo) {
        this.listaFretePrazo = listaFretePrazo;
    }

    public Integer getTipoInformacaoBancaria() {
        return tipoInformacaoBancaria;
    }

    public void setTipoInformacaoBancaria(Integer tipoInformacaoBancaria) {
        this.tipoInformacaoBancaria = tipoInformacaoBancaria;
    }

    @Override
    public String toString() {
        // Concatenates every field, including CPF, CNPJ, bank and PIX values, and prints nulls as
        // "null". It also calls toString on the parent and on each element of both lists, so the
        // output depends on those classes.
        return "MdfeRodoviarioFrete{"
                + "codigo=" + codigo
                + ", nomeResponsavel=" + nomeResponsavel
                + ", cpfResponsavel=" + cpfResponsavel
                + ", cnpjResponsavel=" + cnpjResponsavel
                + ", idEstrangeiroResponsavel=" + idEstrangeiroResponsavel
                + ", valorTotalContrato=" + valorTotalContrato
                + ", indicadorPagamento=" + indicadorPagamento
                + ", numeroBanco=" + numeroBanco
                + ", numeroAgenciaBanco=" + numeroAgenciaBanco
                + ", cnpjIpef=" + cnpjIpef
                + ", pix=" + pix
                + ", indAltoDesempenho=" + indAltoDesempenho
                + ", valorAdiantamento=" + valorAdiantamento
                + ", indAnteciparAdiantamento=" + indAnteciparAdiantamento
                + ", tipoAntecipacao=" + tipoAntecipacao
                + ", tipoResponsavel=" + tipoResponsavel
                + ", tipoInformacaoBancaria=" + tipoInformacaoBancaria
                + ", mdfeRodoviario=" + mdfeRodoviario
                + ", listaFretePagto=" + listaFretePagto
                + ", listaFretePrazo=" + listaFretePrazo
                + '}';
    }
}
