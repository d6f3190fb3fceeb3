/*
 * Reads one row of the VIEW_CLIENTES database view per client. The annotations sit on fields, so
 * the provider fills every mapped column directly even though only getCodigo is exposed. JPQL
 * queries can still select or filter on any mapped field, such as cidadeNome or estadoSigla,
 * because the mapping does not depend on getters.
 */
package modelo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Read-only view of the clients for the client report: one row per client with its person, main
 * address (city and state) and main phone. codigo is the client's codigo.
 */
@Entity
@Table(name = "VIEW_CLIENTES")
public class ViewClientes implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key relies on the view giving one row per client. If two rows shared a CODIGO, the
     * persistence context would map both to one instance and show the first row's values twice.
     */
    @Id
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "NOME")
    private String nome;
    @Column(name = "INSCRICAO_ESTADUAL")
    private String inscricaoEstadual;
    /**
     * Every date column here uses TemporalType.DATE, so only the day is read and the time part is
     * zero.
     */
    @Column(name = "DATA_CADASTRO")
    @Temporal(TemporalType.DATE)
    private Date dataCadastro;
    @Column(name = "DATA_ATUALIZACAO")
    @Temporal(TemporalType.DATE)
    private Date dataAtualizacao;
    @Column(name = "CNPJ")
    private String cnpj;
    @Column(name = "RAZAO_SOCIAL")
    private String razaoSocial;
    @Column(name = "CPF")
    private String cpf;
    /**
     * pessoaTipoCodigo and tipoContribuinteIcms come back as raw Integer codes, null where the
     * view has no value.
     */
    @Column(name = "PESSOA_TIPO_CODIGO")
    private Integer pessoaTipoCodigo;
    @Column(name = "TIPO_CONTRIBUINTE_ICMS")
    private Integer tipoContribuinteIcms;
    @Column(name = "DATA_ULTIMA_COMPRA")
    @Temporal(TemporalType.DATE)
    private Date dataUltimaCompra;
    @Column(name = "ATIVO")
    private Integer ativo;
    @Column(name = "DATA_NASCIMENTO")
    @Temporal(TemporalType.DATE)
    private Date dataNascimento;
    @Column(name = "DATA_CONSTITUICAO")
    @Temporal(TemporalType.DATE)
    private Date dataConstituicao;
    @Column(name = "TIPO_LOGRADOURO")
    private String tipoLogradouro;
    @Column(name = "LOGRADOURO")
    private String logradouro;
    @Column(name = "NUMERO")
    private String numero;
    @Column(name = "COMPLEMENTO")
    private String complemento;
    @Column(name = "BAIRRO")
    private String bairro;
    /**
     * Both the internal city code and the IBGE code are present, so either can be used in a query
     * without reading another entity.
     */
    @Column(name = "CIDADES_CODIGO")
    private Integer cidadesCodigo;
    @Column(name = "CIDADE_CODIGO_IBGE")
    private Integer cidadeCodigoIbge;
    @Column(name = "CIDADE_NOME")
    private String cidadeNome;
    @Column(name = "ESTADO_SIGLA")
    private String estadoSigla;
    @Column(name = "TELEFONE")
    private String telefone;

    /**
     * JPA needs this no-argument constructor to create instances when loading rows.
     */
    public ViewClientes() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    /**
     * Prints only the client code.
     */
    @Override
    public String toString() {
        return "modelo.ViewClientes[ codigo=" + codigo + " ]";
    }

}
