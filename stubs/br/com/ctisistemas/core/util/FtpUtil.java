/*
 * Stand-in for the vendor library class br.com.ctisistemas.core.util.FtpUtil, written from its
 * callers in this project: an FTP client (commons-net) to the server of the program's settings
 * (OPCOES_SISTEMA FTP_SERVIDOR, FTP_PORTA, FTP_USUARIO, FTP_SENHA).
 */
package br.com.ctisistemas.core.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import modelo.OpcoesSistema;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import controle.OpcoesControle;

public class FtpUtil {

    private final FTPClient ftp = new FTPClient();

    /**
     * Connects and logs in (passive mode, binary transfers) at the server's root folder.
     */
    public void connect() throws IOException {

        OpcoesSistema opcoes = new OpcoesControle().dadosOpcoesSistema();

        if (opcoes == null || opcoes.getFtpServidor() == null || opcoes.getFtpServidor().trim().isEmpty()) {
            throw new IOException("Servidor FTP não configurado.");
        }

        ftp.connect(opcoes.getFtpServidor().trim(), opcoes.getFtpPorta() != null && opcoes.getFtpPorta() > 0 ? opcoes.getFtpPorta() : FTP.DEFAULT_PORT);

        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())
                || !ftp.login(opcoes.getFtpUsuario() != null ? opcoes.getFtpUsuario() : "", opcoes.getFtpSenha() != null ? opcoes.getFtpSenha() : "")) {
            String resposta = ftp.getReplyString();
            ftp.disconnect();
            throw new IOException("Falha ao entrar no servidor FTP: " + resposta);
        }

        ftp.enterLocalPassiveMode();
        ftp.setFileType(FTP.BINARY_FILE_TYPE);
    }

    /**
     * Enters the folder and lists it; later relative paths are taken from that folder.
     */
    public FTPFile[] getConfigFTPFiles(String pasta) throws IOException {

        if (!ftp.changeWorkingDirectory(pasta)) {
            throw new IOException("Pasta " + pasta + " não encontrada no servidor FTP.");
        }

        return ftp.listFiles();
    }

    public boolean makeDirectory(String pasta) throws IOException {
        return ftp.makeDirectory(pasta);
    }

    public boolean sendFTPFile(String arquivoLocal, String arquivoRemoto) throws IOException {

        try (InputStream entrada = new FileInputStream(arquivoLocal)) {

            if (!ftp.storeFile(arquivoRemoto, entrada)) {
                throw new IOException("Falha ao enviar " + arquivoRemoto + ": " + ftp.getReplyString());
            }
        }

        return true;
    }

    public boolean deleteFTPFile(String arquivoRemoto) throws IOException {
        return ftp.deleteFile(arquivoRemoto);
    }

    public void disconnectFTP() throws IOException {

        if (ftp.isConnected()) {
            ftp.logout();
            ftp.disconnect();
        }
    }
}
