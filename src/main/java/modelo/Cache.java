/*
 * Persists per-module printing, PDF-reader, directory, tax-file and product-screen preferences as
 * string entries in an INI file, through one shared object. getInstance creates that object and
 * loads the file into a static Wini, which every other method reads or writes. Each named getter
 * reads one fixed section and key and turns a missing entry into a default: "0" for the LEITORPDF
 * and WABA keys and "" for all others. Each setter writes its value and then rewrites the file at
 * once. The generic get and set reach any section and key by name. getInstance must succeed in
 * loading the file before reads return stored values or writes reach the disk.
 */
package modelo;

import java.io.File;
import java.io.Serializable;

import org.ini4j.Wini;

import util.Config;

/**
 * Only the instance fields take part in Java serialization, since file, ini and instance are
 * static. A deserialized copy still reads and writes through the same shared ini.
 */
public class Cache implements Serializable {

    /**
     * Points at Config.ARQUIVO_CACHE. It is assigned only inside getInstance, while ini is still
     * null.
     */
    private static File file;
    /**
     * Holds the whole file in memory and is shared by every getter and setter. It is null until
     * getInstance loads the file, and the file is never reloaded afterward, so changes made to it
     * on disk by other means are not seen.
     */
    private static Wini ini;
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static Cache instance;

    /**
     * Each instance field holds the last value its getter read or its setter received. Getters
     * always read from ini, never from these fields, so the fields do not act as a cache for
     * reads.
     */
    private String contasReceberLeitorPdfPadrao;
    private String contasReceberImpressoraPadrao;
    private String contasReceberModeloImpressao;

    private String osLeitorPdfPadrao;
    private String osImpressoraPadrao;
    private String osModeloImpressao;

    private String orcamentoLeitorPdfPadrao;
    private String orcamentoImpressoraPadrao;
    private String orcamentoModeloImpressao;

    private String vendaLeitorPdfPadrao;
    private String vendaImpressoraPadrao;
    private String vendaModeloImpressao;

    private String vendaRapidaLeitorPdfPadrao;
    private String vendaRapidaImpressoraPadrao;
    private String vendaRapidaModeloImpressao;

    private String preVendaLeitorPdfPadrao;
    private String preVendaImpressoraPadrao;
    private String preVendaModeloImpressao;

    private String devolucaoLeitorPdfPadrao;
    private String devolucaoImpressoraPadrao;
    private String devolucaoModeloImpressao;

    /**
     * These keys are spread over three sections: the directories under DIRETORIO, the reader under
     * LEITORPDF and the send flag under WABA.
     */
    private String boletoDirRemessa;
    private String boletoDirRetorno;
    private String boletoDirHomologacao;
    private String boletoLeitorPadrao;
    private String boletoEnviarWaba;

    private String nfeDirPdf;
    private String nfeDirXml;
    private String nfeLeitorPdfPadrao;
    private String nfeImpressoraPadrao;
    private String nfeEntradaDirXml;

    private String nfceDirPdf;
    private String nfceDirXml;

    private String nfseDirPdf;
    private String nfseDirXml;

    /**
     * All six values share the EFDICMSIPI section, and their keys carry no module prefix.
     */
    private String efdIcmsIpiFinalidade;
    private String efdIcmsIpiPerfil;
    private String efdIcmsIpiAtividade;
    private String efdIcmsIpiCustoInventario;
    private String efdIcmsIpiMotivoInventario;
    private String efdIcmsIpiDirArquivo;

    /**
     * These two values live in the BUSCA and VISUALIZARDETALHE sections, one key each.
     */
    private String produtoBuscaAmpla;
    private String produtoVisualizarDetalhe;

    /**
     * Creates the single instance and loads the file on first call. It is synchronized so
     * concurrent first calls cannot create two instances. Later calls return the same object and
     * touch the disk only while the file has not been loaded.
     */
    public static synchronized Cache getInstance() {
        try {
            // instance and ini are tested separately. A call that runs after a failed load keeps
            // the existing instance and only retries opening the file.
            if (instance == null) {
                instance = new Cache();
            }
            if (ini == null) {
                // instance is assigned before the file is opened. If creating or loading the file
                // throws, the exception is only printed and ini stays null, so reads yield "" and
                // writes are dropped until a later call loads the file.
                file = new File(Config.ARQUIVO_CACHE);
                // Creates the file before Wini reads it. On a first run the loaded content is then
                // empty, every key is absent, and each getter returns its default.
                if (!file.exists()) {
                    file.createNewFile();
                }
                // The Wini built from a File both loads its content and keeps that File as the
                // target of later store() calls in iniPut.
                ini = new Wini(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return instance;
    }

    /**
     * Shared by every setter and by set. It puts the value into the in-memory ini and then writes
     * the whole file. Any exception is only printed: if ini is null, nothing changes, and if store
     * fails, the value stays in memory only.
     */
    private void iniPut(String sessao, String opcao, String valor) {
        try {
            ini.put(sessao, opcao, valor);
            // Storing after each put rewrites the entire file on every setter call. Without this
            // step a change would exist only in memory and be lost when the program ends.
            ini.store();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored string or null when the section or key is absent, and the callers map
     * that null to their own default. The "" below is returned only when the lookup throws, for
     * example while ini is still null.
     */
    private String iniGet(String sessao, String opcao) {
        try {
            return ini.get(sessao, opcao);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Generic read for any section and key. An absent entry comes back as "", never as null. For
     * example, get("BUSCA", "produto.ampla") on a fresh file returns "".
     */
    public String get(String sessao, String opcao) {
        String valor = iniGet(sessao, opcao);

        return valor != null ? valor : "";
    }

    /**
     * Unlike the named setters, this one turns null into "" before writing. set("BUSCA",
     * "produto.ampla", null) therefore stores an empty entry, and both get and
     * getProdutoBuscaAmpla then return "".
     */
    public void set(String sessao, String opcao, String valor) {
        valor = valor != null ? valor : "";

        iniPut(sessao, opcao, valor);
    }

    /**
     * Every named getter follows this pattern: it reads from ini on each call, copies the result
     * into its field, and replaces null with the default. With no boleto.dir.remessa key under
     * DIRETORIO, this returns "".
     */
    public String getBoletoDirRemessa() {
        boletoDirRemessa = iniGet("DIRETORIO", "boleto.dir.remessa");
        return boletoDirRemessa != null ? boletoDirRemessa : "";
    }

    /**
     * Every named setter follows this pattern: it updates the field and then writes through
     * iniPut. The argument is passed on unchanged, with no null-to-"" step as in set.
     */
    public void setBoletoDirRemessa(String boletoDirRemessa) {
        this.boletoDirRemessa = boletoDirRemessa;
        iniPut("DIRETORIO", "boleto.dir.remessa", boletoDirRemessa);
    }

    public String getBoletoDirRetorno() {
        boletoDirRetorno = iniGet("DIRETORIO", "boleto.dir.retorno");
        return boletoDirRetorno != null ? boletoDirRetorno : "";
    }

    public void setBoletoDirRetorno(String boletoDirRetorno) {
        this.boletoDirRetorno = boletoDirRetorno;
        iniPut("DIRETORIO", "boleto.dir.retorno", boletoDirRetorno);
    }

    public String getBoletoDirHomologacao() {
        boletoDirHomologacao = iniGet("DIRETORIO", "boleto.dir.homologacao");
        return boletoDirHomologacao != null ? boletoDirHomologacao : "";
    }

    public void setBoletoDirHomologacao(String boletoDirHomologacao) {
        this.boletoDirHomologacao = boletoDirHomologacao;
        iniPut("DIRETORIO", "boleto.dir.homologacao", boletoDirHomologacao);
    }

    /**
     * The LEITORPDF getters default to "0" rather than "". With the key absent, this returns "0".
     * If the file holds boleto.leitor.padrao=2 under LEITORPDF, it returns "2".
     */
    public String getBoletoLeitorPadrao() {
        boletoLeitorPadrao = iniGet("LEITORPDF", "boleto.leitor.padrao");
        return boletoLeitorPadrao != null ? boletoLeitorPadrao : "0";
    }

    public void setBoletoLeitorPadrao(String boletoLeitorPadrao) {
        this.boletoLeitorPadrao = boletoLeitorPadrao;
        iniPut("LEITORPDF", "boleto.leitor.padrao", boletoLeitorPadrao);
    }

    /**
     * The key here is boleto.enviar.wb in its own WABA section, and the default is "0", as with
     * the reader keys.
     */
    public String getBoletoEnviarWaba() {
        boletoEnviarWaba = iniGet("WABA", "boleto.enviar.wb");
        return boletoEnviarWaba != null ? boletoEnviarWaba : "0";
    }

    public void setBoletoEnviarWaba(String boletoEnviarWaba) {
        this.boletoEnviarWaba = boletoEnviarWaba;
        iniPut("WABA", "boleto.enviar.wb", boletoEnviarWaba);
    }

    /**
     * The nfe values span three sections: the printer under IMPRESSORAPADRAO, the reader under
     * LEITORPDF with default "0", and the pdf, xml and entrada directories under DIRETORIO with
     * default "".
     */
    public String getNfeImpressoraPadrao() {
        nfeImpressoraPadrao = iniGet("IMPRESSORAPADRAO", "nfe.impressora.padrao");
        return nfeImpressoraPadrao != null ? nfeImpressoraPadrao : "";
    }

    public void setNfeImpressoraPadrao(String nfeImpressoraPadrao) {
        this.nfeImpressoraPadrao = nfeImpressoraPadrao;
        iniPut("IMPRESSORAPADRAO", "nfe.impressora.padrao", nfeImpressoraPadrao);
    }

    public String getNfeLeitorPdfPadrao() {
        nfeLeitorPdfPadrao = iniGet("LEITORPDF", "nfe.leitor.padrao");
        return nfeLeitorPdfPadrao != null ? nfeLeitorPdfPadrao : "0";
    }

    public void setNfeLeitorPdfPadrao(String nfeLeitorPdfPadrao) {
        this.nfeLeitorPdfPadrao = nfeLeitorPdfPadrao;
        iniPut("LEITORPDF", "nfe.leitor.padrao", nfeLeitorPdfPadrao);
    }

    public String getNfeDirPdf() {
        nfeDirPdf = iniGet("DIRETORIO", "nfe.dir.pdf");
        return nfeDirPdf != null ? nfeDirPdf : "";
    }

    public void setNfeDirPdf(String nfeDirPdf) {
        this.nfeDirPdf = nfeDirPdf;
        iniPut("DIRETORIO", "nfe.dir.pdf", nfeDirPdf);
    }

    public String getNfeDirXml() {
        nfeDirXml = iniGet("DIRETORIO", "nfe.dir.xml");
        return nfeDirXml != null ? nfeDirXml : "";
    }

    public void setNfeDirXml(String nfeDirXml) {
        this.nfeDirXml = nfeDirXml;
        iniPut("DIRETORIO", "nfe.dir.xml", nfeDirXml);
    }

    /**
     * nfe.entrada.dir.xml is a separate key from nfe.dir.xml under the same section. Setting one
     * leaves the other unchanged.
     */
    public String getNfeEntradaDirXml() {
        nfeEntradaDirXml = iniGet("DIRETORIO", "nfe.entrada.dir.xml");
        return nfeEntradaDirXml != null ? nfeEntradaDirXml : "";
    }

    public void setNfeEntradaDirXml(String nfeEntradaDirXml) {
        this.nfeEntradaDirXml = nfeEntradaDirXml;
        iniPut("DIRETORIO", "nfe.entrada.dir.xml", nfeEntradaDirXml);
    }

    /**
     * The nfce and nfse directory pairs use the same DIRETORIO section and the same "" default as
     * the nfe directories.
     */
    public String getNfceDirPdf() {
        nfceDirPdf = iniGet("DIRETORIO", "nfce.dir.pdf");
        return nfceDirPdf != null ? nfceDirPdf : "";
    }

    public void setNfceDirPdf(String nfceDirPdf) {
        this.nfceDirPdf = nfceDirPdf;
        iniPut("DIRETORIO", "nfce.dir.pdf", nfceDirPdf);
    }

    public String getNfceDirXml() {
        nfceDirXml = iniGet("DIRETORIO", "nfce.dir.xml");
        return nfceDirXml != null ? nfceDirXml : "";
    }

    public void setNfceDirXml(String nfceDirXml) {
        this.nfceDirXml = nfceDirXml;
        iniPut("DIRETORIO", "nfce.dir.xml", nfceDirXml);
    }

    public String getNfseDirPdf() {
        nfseDirPdf = iniGet("DIRETORIO", "nfse.dir.pdf");
        return nfseDirPdf != null ? nfseDirPdf : "";
    }

    public void setNfseDirPdf(String nfseDirPdf) {
        this.nfseDirPdf = nfseDirPdf;
        iniPut("DIRETORIO", "nfse.dir.pdf", nfseDirPdf);
    }

    public String getNfseDirXml() {
        nfseDirXml = iniGet("DIRETORIO", "nfse.dir.xml");
        return nfseDirXml != null ? nfseDirXml : "";
    }

    public void setNfseDirXml(String nfseDirXml) {
        this.nfseDirXml = nfseDirXml;
        iniPut("DIRETORIO", "nfse.dir.xml", nfseDirXml);
    }

    /**
     * The EFDICMSIPI getters all default to "", so an unset value cannot be told apart from one
     * saved as an empty string.
     */
    public String getEfdIcmsIpiFinalidade() {
        efdIcmsIpiFinalidade = iniGet("EFDICMSIPI", "finalidade");
        return efdIcmsIpiFinalidade != null ? efdIcmsIpiFinalidade : "";
    }

    public void setEfdIcmsIpiFinalidade(String efdIcmsIpiFinalidade) {
        this.efdIcmsIpiFinalidade = efdIcmsIpiFinalidade;
        iniPut("EFDICMSIPI", "finalidade", efdIcmsIpiFinalidade);
    }

    public String getEfdIcmsIpiPerfil() {
        efdIcmsIpiPerfil = iniGet("EFDICMSIPI", "perfil");
        return efdIcmsIpiPerfil != null ? efdIcmsIpiPerfil : "";
    }

    public void setEfdIcmsIpiPerfil(String efdIcmsIpiPerfil) {
        this.efdIcmsIpiPerfil = efdIcmsIpiPerfil;
        iniPut("EFDICMSIPI", "perfil", efdIcmsIpiPerfil);
    }

    public String getEfdIcmsIpiAtividade() {
        efdIcmsIpiAtividade = iniGet("EFDICMSIPI", "atividade");
        return efdIcmsIpiAtividade != null ? efdIcmsIpiAtividade : "";
    }

    public void setEfdIcmsIpiAtividade(String efdIcmsIpiAtividade) {
        this.efdIcmsIpiAtividade = efdIcmsIpiAtividade;
        iniPut("EFDICMSIPI", "atividade", efdIcmsIpiAtividade);
    }

    public String getEfdIcmsIpiCustoInventario() {
        efdIcmsIpiCustoInventario = iniGet("EFDICMSIPI", "custo.inventario");
        return efdIcmsIpiCustoInventario != null ? efdIcmsIpiCustoInventario : "";
    }

    public void setEfdIcmsIpiCustoInventario(String efdIcmsIpiCustoInventario) {
        this.efdIcmsIpiCustoInventario = efdIcmsIpiCustoInventario;
        iniPut("EFDICMSIPI", "custo.inventario", efdIcmsIpiCustoInventario);
    }

    public String getEfdIcmsIpiMotivoInventario() {
        efdIcmsIpiMotivoInventario = iniGet("EFDICMSIPI", "motivo.inventario");
        return efdIcmsIpiMotivoInventario != null ? efdIcmsIpiMotivoInventario : "";
    }

    public void setEfdIcmsIpiMotivoInventario(String efdIcmsIpiMotivoInventario) {
        this.efdIcmsIpiMotivoInventario = efdIcmsIpiMotivoInventario;
        iniPut("EFDICMSIPI", "motivo.inventario", efdIcmsIpiMotivoInventario);
    }

    public String getEfdIcmsIpiDirArquivo() {
        efdIcmsIpiDirArquivo = iniGet("EFDICMSIPI", "dir.arquivo");
        return efdIcmsIpiDirArquivo != null ? efdIcmsIpiDirArquivo : "";
    }

    public void setEfdIcmsIpiDirArquivo(String efdIcmsIpiDirArquivo) {
        this.efdIcmsIpiDirArquivo = efdIcmsIpiDirArquivo;
        iniPut("EFDICMSIPI", "dir.arquivo", efdIcmsIpiDirArquivo);
    }

    /**
     * Each print module from here on has the same three keys: a LEITORPDF reader defaulting to
     * "0", and an IMPRESSORAPADRAO printer and a TIPOPAPEL model that both default to "".
     */
    public String getPreVendaLeitorPdfPadrao() {
        preVendaLeitorPdfPadrao = iniGet("LEITORPDF", "prevenda.leitor.padrao");
        return preVendaLeitorPdfPadrao != null ? preVendaLeitorPdfPadrao : "0";
    }

    public void setPreVendaLeitorPdfPadrao(String preVendaLeitorPdfPadrao) {
        this.preVendaLeitorPdfPadrao = preVendaLeitorPdfPadrao;
        iniPut("LEITORPDF", "prevenda.leitor.padrao", preVendaLeitorPdfPadrao);
    }

    public String getPreVendaImpressoraPadrao() {
        preVendaImpressoraPadrao = iniGet("IMPRESSORAPADRAO", "prevenda.impressora.padrao");
        return preVendaImpressoraPadrao != null ? preVendaImpressoraPadrao : "";
    }

    public void setPreVendaImpressoraPadrao(String preVendaImpressoraPadrao) {
        this.preVendaImpressoraPadrao = preVendaImpressoraPadrao;
        iniPut("IMPRESSORAPADRAO", "prevenda.impressora.padrao", preVendaImpressoraPadrao);
    }

    public String getPreVendaModeloImpressao() {
        preVendaModeloImpressao = iniGet("TIPOPAPEL", "prevenda.modelo.impressao");
        return preVendaModeloImpressao != null ? preVendaModeloImpressao : "";
    }

    public void setPreVendaModeloImpressao(String preVendaModeloImpressao) {
        this.preVendaModeloImpressao = preVendaModeloImpressao;
        iniPut("TIPOPAPEL", "prevenda.modelo.impressao", preVendaModeloImpressao);
    }

    /**
     * The venda keys use the prefix "venda.", and the vendarapida keys further down use
     * "vendarapida.". The two sets never share an entry.
     */
    public String getVendaLeitorPdfPadrao() {
        vendaLeitorPdfPadrao = iniGet("LEITORPDF", "venda.leitor.padrao");
        return vendaLeitorPdfPadrao != null ? vendaLeitorPdfPadrao : "0";
    }

    public void setVendaLeitorPdfPadrao(String vendaLeitorPdfPadrao) {
        this.vendaLeitorPdfPadrao = vendaLeitorPdfPadrao;
        iniPut("LEITORPDF", "venda.leitor.padrao", vendaLeitorPdfPadrao);
    }

    public String getVendaImpressoraPadrao() {
        vendaImpressoraPadrao = iniGet("IMPRESSORAPADRAO", "venda.impressora.padrao");
        return vendaImpressoraPadrao != null ? vendaImpressoraPadrao : "";
    }

    public void setVendaImpressoraPadrao(String vendaImpressoraPadrao) {
        this.vendaImpressoraPadrao = vendaImpressoraPadrao;
        iniPut("IMPRESSORAPADRAO", "venda.impressora.padrao", vendaImpressoraPadrao);
    }

    public String getVendaModeloImpressao() {
        vendaModeloImpressao = iniGet("TIPOPAPEL", "venda.modelo.impressao");
        return vendaModeloImpressao != null ? vendaModeloImpressao : "";
    }

    public void setVendaModeloImpressao(String vendaModeloImpressao) {
        this.vendaModeloImpressao = vendaModeloImpressao;
        iniPut("TIPOPAPEL", "venda.modelo.impressao", vendaModeloImpressao);
    }

    /**
     * The devolucao trio follows the same three sections and defaults as prevenda and venda.
     */
    public String getDevolucaoLeitorPdfPadrao() {
        devolucaoLeitorPdfPadrao = iniGet("LEITORPDF", "devolucao.leitor.padrao");
        return devolucaoLeitorPdfPadrao != null ? devolucaoLeitorPdfPadrao : "0";
    }

    public void setDevolucaoLeitorPdfPadrao(String devolucaoLeitorPdfPadrao) {
        this.devolucaoLeitorPdfPadrao = devolucaoLeitorPdfPadrao;
        iniPut("LEITORPDF", "devolucao.leitor.padrao", devolucaoLeitorPdfPadrao);
    }

    public String getDevolucaoImpressoraPadrao() {
        devolucaoImpressoraPadrao = iniGet("IMPRESSORAPADRAO", "devolucao.impressora.padrao");
        return devolucaoImpressoraPadrao != null ? devolucaoImpressoraPadrao : "";
    }

    public void setDevolucaoImpressoraPadrao(String devolucaoImpressoraPadrao) {
        this.devolucaoImpressoraPadrao = devolucaoImpressoraPadrao;
        iniPut("IMPRESSORAPADRAO", "devolucao.impressora.padrao", devolucaoImpressoraPadrao);
    }

    public String getDevolucaoModeloImpressao() {
        devolucaoModeloImpressao = iniGet("TIPOPAPEL", "devolucao.modelo.impressao");
        return devolucaoModeloImpressao != null ? devolucaoModeloImpressao : "";
    }

    public void setDevolucaoModeloImpressao(String devolucaoModeloImpressao) {
        this.devolucaoModeloImpressao = devolucaoModeloImpressao;
        iniPut("TIPOPAPEL", "devolucao.modelo.impressao", devolucaoModeloImpressao);
    }

    /**
     * The os keys carry the short prefix "os." in all three sections.
     */
    public String getOsLeitorPdfPadrao() {
        osLeitorPdfPadrao = iniGet("LEITORPDF", "os.leitor.padrao");
        return osLeitorPdfPadrao != null ? osLeitorPdfPadrao : "0";
    }

    public void setOsLeitorPdfPadrao(String osLeitorPdfPadrao) {
        this.osLeitorPdfPadrao = osLeitorPdfPadrao;
        iniPut("LEITORPDF", "os.leitor.padrao", osLeitorPdfPadrao);
    }

    public String getOsImpressoraPadrao() {
        osImpressoraPadrao = iniGet("IMPRESSORAPADRAO", "os.impressora.padrao");
        return osImpressoraPadrao != null ? osImpressoraPadrao : "";
    }

    public void setOsImpressoraPadrao(String osImpressoraPadrao) {
        this.osImpressoraPadrao = osImpressoraPadrao;
        iniPut("IMPRESSORAPADRAO", "os.impressora.padrao", osImpressoraPadrao);
    }

    public String getOsModeloImpressao() {
        osModeloImpressao = iniGet("TIPOPAPEL", "os.modelo.impressao");
        return osModeloImpressao != null ? osModeloImpressao : "";
    }

    public void setOsModeloImpressao(String osModeloImpressao) {
        this.osModeloImpressao = osModeloImpressao;
        iniPut("TIPOPAPEL", "os.modelo.impressao", osModeloImpressao);
    }

    /**
     * The orcamento keys repeat the three-section layout, with the reader default "0".
     */
    public String getOrcamentoLeitorPdfPadrao() {
        orcamentoLeitorPdfPadrao = iniGet("LEITORPDF", "orcamento.leitor.padrao");
        return orcamentoLeitorPdfPadrao != null ? orcamentoLeitorPdfPadrao : "0";
    }

    public void setOrcamentoLeitorPdfPadrao(String orcamentoLeitorPdfPadrao) {
        this.orcamentoLeitorPdfPadrao = orcamentoLeitorPdfPadrao;
        iniPut("LEITORPDF", "orcamento.leitor.padrao", orcamentoLeitorPdfPadrao);
    }

    public String getOrcamentoImpressoraPadrao() {
        orcamentoImpressoraPadrao = iniGet("IMPRESSORAPADRAO", "orcamento.impressora.padrao");
        return orcamentoImpressoraPadrao != null ? orcamentoImpressoraPadrao : "";
    }

    public void setOrcamentoImpressoraPadrao(String orcamentoImpressoraPadrao) {
        this.orcamentoImpressoraPadrao = orcamentoImpressoraPadrao;
        iniPut("IMPRESSORAPADRAO", "orcamento.impressora.padrao", orcamentoImpressoraPadrao);
    }

    public String getOrcamentoModeloImpressao() {
        orcamentoModeloImpressao = iniGet("TIPOPAPEL", "orcamento.modelo.impressao");
        return orcamentoModeloImpressao != null ? orcamentoModeloImpressao : "";
    }

    public void setOrcamentoModeloImpressao(String orcamentoModeloImpressao) {
        this.orcamentoModeloImpressao = orcamentoModeloImpressao;
        iniPut("TIPOPAPEL", "orcamento.modelo.impressao", orcamentoModeloImpressao);
    }

    /**
     * The key prefix is the single lowercase word vendarapida, while the field names are camel
     * case. The getter and setter must keep using this exact key spelling.
     */
    public String getVendaRapidaLeitorPdfPadrao() {
        vendaRapidaLeitorPdfPadrao = iniGet("LEITORPDF", "vendarapida.leitor.padrao");
        return vendaRapidaLeitorPdfPadrao != null ? vendaRapidaLeitorPdfPadrao : "0";
    }

    public void setVendaRapidaLeitorPdfPadrao(String vendaRapidaLeitorPdfPadrao) {
        this.vendaRapidaLeitorPdfPadrao = vendaRapidaLeitorPdfPadrao;
        iniPut("LEITORPDF", "vendarapida.leitor.padrao", vendaRapidaLeitorPdfPadrao);
    }

    public String getVendaRapidaImpressoraPadrao() {
        vendaRapidaImpressoraPadrao = iniGet("IMPRESSORAPADRAO", "vendarapida.impressora.padrao");
        return vendaRapidaImpressoraPadrao != null ? vendaRapidaImpressoraPadrao : "";
    }

    public void setVendaRapidaImpressoraPadrao(String vendaRapidaImpressoraPadrao) {
        this.vendaRapidaImpressoraPadrao = vendaRapidaImpressoraPadrao;
        iniPut("IMPRESSORAPADRAO", "vendarapida.impressora.padrao", vendaRapidaImpressoraPadrao);
    }

    public String getVendaRapidaModeloImpressao() {
        vendaRapidaModeloImpressao = iniGet("TIPOPAPEL", "vendarapida.modelo.impressao");
        return vendaRapidaModeloImpressao != null ? vendaRapidaModeloImpressao : "";
    }

    public void setVendaRapidaModeloImpressao(String vendaRapidaModeloImpressao) {
        this.vendaRapidaModeloImpressao = vendaRapidaModeloImpressao;
        iniPut("TIPOPAPEL", "vendarapida.modelo.impressao", vendaRapidaModeloImpressao);
    }

    /**
     * These keys keep the camel-case prefix contasReceber, unlike the lowercase prefixes of the
     * other modules. The getter and setter pairs use the same spelling.
     */
    public String getContasReceberLeitorPdfPadrao() {
        contasReceberLeitorPdfPadrao = iniGet("LEITORPDF", "contasReceber.leitor.padrao");
        return contasReceberLeitorPdfPadrao != null ? contasReceberLeitorPdfPadrao : "0";
    }

    public void setContasReceberLeitorPdfPadrao(String contasReceberLeitorPdfPadrao) {
        this.contasReceberLeitorPdfPadrao = contasReceberLeitorPdfPadrao;
        iniPut("LEITORPDF", "contasReceber.leitor.padrao", contasReceberLeitorPdfPadrao);
    }

    public String getContasReceberImpressoraPadrao() {
        contasReceberImpressoraPadrao = iniGet("IMPRESSORAPADRAO", "contasReceber.impressora.padrao");
        return contasReceberImpressoraPadrao != null ? contasReceberImpressoraPadrao : "";
    }

    public void setContasReceberImpressoraPadrao(String contasReceberImpressoraPadrao) {
        this.contasReceberImpressoraPadrao = contasReceberImpressoraPadrao;
        iniPut("IMPRESSORAPADRAO", "contasReceber.impressora.padrao", contasReceberImpressoraPadrao);
    }

    public String getContasReceberModeloImpressao() {
        contasReceberModeloImpressao = iniGet("TIPOPAPEL", "contasReceber.modelo.impressao");
        return contasReceberModeloImpressao != null ? contasReceberModeloImpressao : "";
    }

    public void setContasReceberModeloImpressao(String contasReceberModeloImpressao) {
        this.contasReceberModeloImpressao = contasReceberModeloImpressao;
        iniPut("TIPOPAPEL", "contasReceber.modelo.impressao", contasReceberModeloImpressao);
    }

    /**
     * This value is read from the BUSCA section. It returns "" when absent and whatever string was
     * last stored otherwise.
     */
    public String getProdutoBuscaAmpla() {
        produtoBuscaAmpla = iniGet("BUSCA", "produto.ampla");
        return produtoBuscaAmpla != null ? produtoBuscaAmpla : "";
    }

    public void setProdutoBuscaAmpla(String produtoBuscaAmpla) {
        this.produtoBuscaAmpla = produtoBuscaAmpla;
        iniPut("BUSCA", "produto.ampla", produtoBuscaAmpla);
    }

    /**
     * The produto.visualizar.detalhe value is read from the VISUALIZARDETALHE section, with the
     * default "".
     */
    public String getProdutoVisualizarDetalhe() {
        produtoVisualizarDetalhe = iniGet("VISUALIZARDETALHE", "produto.visualizar.detalhe");
        return produtoVisualizarDetalhe != null ? produtoVisualizarDetalhe : "";
    }

    /**
     * Like every named setter, this writes the value unchanged and rewrites the whole file through
     * iniPut.
     */
    public void setProdutoVisualizarDetalhe(String produtoVisualizarDetalhe) {
        this.produtoVisualizarDetalhe = produtoVisualizarDetalhe;
        iniPut("VISUALIZARDETALHE", "produto.visualizar.detalhe", produtoVisualizarDetalhe);
    }

}
