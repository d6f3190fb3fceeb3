/*
 * Gathers the program's fixed settings as static constants: folders and files under the
 * application folder, decimal places, form and button options, and table colours and fonts. Each
 * path is built once, when the class initializes, so setting ctinfe.dir after Config is first used
 * has no effect. Constants are built from ones declared above them, so their order matters.
 */
package util;

import java.awt.Color;
import java.io.File;

/**
 * Constantes do sistema: pastas, arquivos, versão, imagens dos botões (nomes de arquivo em
 * /imagens/ do classpath), cores e fontes das telas. A pasta da aplicação pode ser trocada com a
 * propriedade de sistema ctinfe.dir. Todas as pastas terminam com o separador.
 */
public class Config {

    public static final String FILE_SEPARADOR = File.separator;

    /**
     * Example: with no ctinfe.dir and user.home /home/u on Unix this becomes /home/u/ctinfe/, and
     * with ctinfe.dir /opt/ct it becomes /opt/ct/. These are not compile-time constants, so Java
     * initializes them in textual order; a path moved above this line would read null and start
     * with "null".
     */
    public static final String DIRETORIO_APLICACAO = System.getProperty("ctinfe.dir", System.getProperty("user.home") + FILE_SEPARADOR + "ctinfe") + FILE_SEPARADOR;
    /**
     * Always the Documents folder under the user home, whatever ctinfe.dir says.
     */
    public static final String DIRETORIO_USUARIO_DOCUMENTOS = System.getProperty("user.home") + FILE_SEPARADOR + "Documents" + FILE_SEPARADOR;

    public static final String ARQUIVO_CONEXAO_BD = DIRETORIO_APLICACAO + "conexao.properties";
    public static final String ARQUIVO_CACHE = DIRETORIO_APLICACAO + "cache.ini";

    /**
     * Each of these appends subfolder names to DIRETORIO_APLICACAO, for example
     * /home/u/ctinfe/nfe/xml/ in the default layout.
     */
    public static final String DIRETORIO_ARQUIVOS_XML = DIRETORIO_APLICACAO + "nfe" + FILE_SEPARADOR + "xml" + FILE_SEPARADOR;
    public static final String DIRETORIO_SCHEMA_NFE = DIRETORIO_APLICACAO + "nfe" + FILE_SEPARADOR + "schemas" + FILE_SEPARADOR;
    public static final String XML_NFE_DISTRIBUICAO = DIRETORIO_APLICACAO + "nfe" + FILE_SEPARADOR + "distribuicao" + FILE_SEPARADOR;
    public static final String DIRETORIO_ARQUIVOS_CTE = DIRETORIO_APLICACAO + "cte" + FILE_SEPARADOR + "xml" + FILE_SEPARADOR;
    public static final String DIRETORIO_SCHEMAS_CTE = DIRETORIO_APLICACAO + "cte" + FILE_SEPARADOR + "schemas" + FILE_SEPARADOR;
    public static final String DIRETORIO_ARQUIVOS_MDFE = DIRETORIO_APLICACAO + "mdfe" + FILE_SEPARADOR + "xml" + FILE_SEPARADOR;
    public static final String DIRETORIO_NFSE_XML = DIRETORIO_APLICACAO + "nfse" + FILE_SEPARADOR + "xml" + FILE_SEPARADOR;
    public static final String DIRETORIO_NFSE_SCHEMAS = DIRETORIO_APLICACAO + "nfse" + FILE_SEPARADOR + "schemas" + FILE_SEPARADOR;
    /**
     * Unlike its neighbours this names a file, provedores.ini, not a folder, so it has no trailing
     * separator.
     */
    public static final String DIRETORIO_NFSE_PROVEDOR = DIRETORIO_APLICACAO + "nfse" + FILE_SEPARADOR + "provedores.ini";
    public static final String DIRETORIO_DB_BACKUP = DIRETORIO_APLICACAO + "dados" + FILE_SEPARADOR + "backup" + FILE_SEPARADOR;
    public static final String DIRETORIO_IMAGENS = DIRETORIO_APLICACAO + "imagens" + FILE_SEPARADOR;
    /**
     * Built from DIRETORIO_IMAGENS, so it must stay below that line.
     */
    public static final String DIRETORIO_IMAGENS_PESSOA = DIRETORIO_IMAGENS + "pessoa" + FILE_SEPARADOR;
    public static final String DIRETORIO_IMAGENS_PRODUTO = DIRETORIO_IMAGENS + "produto" + FILE_SEPARADOR;

    public static final String URL_API_XML = "http://127.0.0.1:8080/api/";

    // NOME_SISTEMA + VERSAO_SISTEMA vai no verProc da NF-e (até 20 caracteres).
    public static final String NOME_SISTEMA = "CTINFE ";
    public static final String VERSAO_SISTEMA = "1.2.018";

    /**
     * These booleans and the numeric settings below are compile-time constants, so Java copies
     * their values into the classes that read them, and those classes must be rebuilt when a value
     * changes.
     */
    public static final boolean PRODUCAO = true;
    public static final boolean MOSTRAR_LOG = false;

    public static final int DECIMAIS_VALOR = 2;
    public static final int DECIMAIS_QUANTIDADE = 4;

    public static final int TAMANHO_BLOCO = 50;
    public static final boolean FORM_CAIXA_ALTA = true;

    public static final boolean BOTAO_MOSTRAR_IMAGEM = true;
    public static final String ICONE_JANELA_IMAGEM = "icone_janela.png";
    public static final String BOTAO_ABRIR_IMAGEM = "bt_abrir.png";
    public static final String BOTAO_ANTERIOR_BLOCO_IMAGEM = "bt_anterior.png";
    public static final String BOTAO_BUSCAR_IMAGEM = "bt_buscar.png";
    public static final String BOTAO_CAMERA_IMAGEM = "bt_camera.png";
    public static final String BOTAO_EDITAR_IMAGEM = "bt_editar.png";
    public static final String BOTAO_ENVIAR_DESABILITADO_NFE_IMAGEM = "bt_enviar_nfe_desabilitado.png";
    public static final String BOTAO_ENVIAR_IMAGEM = "bt_enviar.png";
    public static final String BOTAO_ENVIAR_NFE_IMAGEM = "bt_enviar_nfe.png";
    public static final String BOTAO_EXCLUIR_IMAGEM = "bt_excluir.png";
    public static final String BOTAO_FECHAR_IMAGEM = "bt_fechar.png";
    public static final String BOTAO_FINALIZAR_IMAGEM = "bt_finalizar.png";
    public static final String BOTAO_FOTO_IMAGEM = "bt_foto.png";
    public static final String BOTAO_IMPORTAR_SELECIONAR = "bt_selecionar.png";
    public static final String BOTAO_IMPRIMIR_IMAGEM = "bt_imprimir.png";
    public static final String BOTAO_INUTILIZAR_NFE_IMAGEM = "bt_inutilizar_nfe.png";
    public static final String BOTAO_LIMPAR_IMAGEM = "bt_limpar.png";
    public static final String BOTAO_LISTA_IMAGEM = "bt_lista.png";
    public static final String BOTAO_NOVO_IMAGEM = "bt_novo.png";
    public static final String BOTAO_PRIMEIRO_BLOCO_IMAGEM = "bt_primeiro.png";
    public static final String BOTAO_PROXIMO_BLOCO_IMAGEM = "bt_proximo.png";
    public static final String BOTAO_REFRESH_IMAGEM = "bt_atualizar.png";
    public static final String BOTAO_SALVAR_IMAGEM = "bt_salvar.png";
    public static final String BOTAO_STATUS_NFE_IMAGEM = "bt_status_nfe.png";

    /**
     * Colours are built from 0–255 RGB components; the striped and selected row colours differ
     * from the plain white background.
     */
    public static final Color PAINEL_TITULO_COR_FUNDO = new Color(51, 102, 153);
    public static final Color TABELA_COR_FUNDO = Color.WHITE;
    public static final Color TABELA_COR_FUNDO_NORMAL = Color.WHITE;
    public static final Color TABELA_COR_FUNDO_ZEBRADO = new Color(238, 242, 247);
    public static final Color TABELA_COR_FUNDO_SELECAO = new Color(184, 207, 229);
    /**
     * Dialog is one of Java's logical font names, which the runtime maps to an installed font on
     * each platform.
     */
    public static final String TABELA_FONTE = "Dialog";
    public static final int TABELA_FONTE_TAMANHO = 12;
    public static final int TABELA_ALTURA_LINHAS = 22;
}
