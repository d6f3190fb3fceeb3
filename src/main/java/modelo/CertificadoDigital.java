/*
 * JPA entity for the company certificate settings in CERTIFICADO_DIGITAL.
 * Principal.carregarCertificado copies tipo, senha, caminhoArquivo, caminhoDll, nome and
 * provedorA3 into the session's CertificadoUtil and asks it to load the certificate.
 */
package modelo;

import java.io.Serializable;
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
 * Digital certificate of the company (row 1). tipo: 1 Windows store, 2 A1 file, 3 A3 token.
 */
@Entity
@Table(name = "CERTIFICADO_DIGITAL")
public class CertificadoDigital implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Drawn from GEN_CERTIFICADO_DIGITAL_ID one value per insert; null before the row is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CERTIFICADO_DIGITAL_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "TIPO")
    private Integer tipo;
    /**
     * Kept as a String column; Principal turns it into a char array and throws on null while
     * loading.
     */
    @Column(name = "SENHA")
    private String senha;
    @Column(name = "CAMINHO_ARQUIVO")
    private String caminhoArquivo;
    /**
     * Copied as is into the session certificate; nothing in this class checks the path.
     */
    @Column(name = "CAMINHO_DLL")
    private String caminhoDll;
    /**
     * Passed to CertificadoUtil as the alias, which the status bar then displays.
     */
    @Column(name = "NOME")
    private String nome;
    @Column(name = "PROVEDOR_A3")
    private Integer provedorA3;
    /**
     * The DATE type drops the time of day. Principal's status bar does not read this field; it
     * shows the date from the loaded certificate itself.
     */
    @Column(name = "DATA_VALIDADE")
    @Temporal(TemporalType.DATE)
    private Date dataValidade;
    /**
     * Kept as text, so the leading zeros of a CPF or CNPJ survive.
     */
    @Column(name = "CPF_CNPJ")
    private String cpfCnpj;

    public CertificadoDigital() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getTipo() {
        return tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getCaminhoArquivo() {
        return caminhoArquivo;
    }

    public void setCaminhoArquivo(String caminhoArquivo) {
        this.caminhoArquivo = caminhoArquivo;
    }

    public String getCaminhoDll() {
        return caminhoDll;
    }

    public void setCaminhoDll(String caminhoDll) {
        this.caminhoDll = caminhoDll;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Integer getProvedorA3() {
        return provedorA3;
    }

    public void setProvedorA3(Integer provedorA3) {
        this.provedorA3 = provedorA3;
    }

    public Date getDataValidade() {
        return dataValidade;
    }

    public void setDataValidade(Date dataValidade) {
        this.dataValidade = dataValidade;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    @Override
    public String toString() {
        return "modelo.CertificadoDigital[ codigo=" + codigo + " ]";
    }

}
