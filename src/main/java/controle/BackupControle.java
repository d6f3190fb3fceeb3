/*
 * Persists Backup records through the inherited entity manager and runs two maintenance jobs over
 * them. The first mails and uploads pending backup files, and the second purges backups older than
 * seven days. Salvar chooses between insert and merge by whether the record already has a code.
 * Both jobs build the remote folder name from the digits of the session company's CPF or CNPJ. The
 * upload writes under that folder, and the purge deletes under BackupRemoto followed by the same
 * name.
 */
package controle;

import br.com.ctisistemas.core.util.FtpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Query;
import javax.persistence.TypedQuery;

import modelo.Backup;
import modelo.Empresa;

import org.apache.commons.net.ftp.FTPFile;

import util.Biblioteca;
import util.Config;
import util.DataUtil;
import util.SessaoUsuario;

public class BackupControle extends ControleGenerico {

    /**
     * A null code means the record was never persisted, so it is inserted; otherwise it is merged.
     * Any failure comes back as false, not as an exception.
     */
    public boolean Salvar(Backup vo) {
        try {
            if (vo.getCodigo() == null) {
                return this.Inserir(vo);
            } else {
                return this.Editar(vo);
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * flush forces the INSERT while the connection is open, so constraint errors are caught here
     * and turn into false. The connection is closed on both the success and the failure path.
     */
    public boolean Inserir(Backup vo) {
        try {
            abreConexao();
            em.persist(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    public boolean Editar(Backup vo) {
        try {
            abreConexao();
            em.merge(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }
    
    /**
     * Returns null when no Backup has this code.
     */
    public Backup dadosBanco(int codigo) {
        this.abreConexao();
        Backup vo = em.find(Backup.class, codigo);
        this.fechaConexao();
        return vo;
    }
    
    public void envioEmail() {
        try {
            Empresa empresa = SessaoUsuario.empresa;

            // The company address is used only when it is present and passes
            // Biblioteca.emailValido; otherwise a fixed fallback address receives the backups.
            String emailEnvio = "";
            if(empresa.getEmail() != null && Biblioteca.emailValido(empresa.getEmail())) {
                emailEnvio = empresa.getEmail();
            }
            else {
                emailEnvio = "contato@suporte.example";
            }
            String emailOculto = "";
            if(!emailEnvio.equals("contato@suporte.example")) {
                emailOculto = "contato@suporte.example";
            }
            // The job runs only if the host part of the chosen address answers on port 443. If it
            // does not, no mail is sent, no counter is raised and nothing is uploaded.
            boolean hostOn = Biblioteca.hostDisponivel(emailEnvio.split("@")[1], 443);
            
            if (hostOn) {
                this.abreConexao();
                // Person type code 1 selects the CPF, and any other code selects the CNPJ. Only
                // the digits are kept, and this value serves both as the subject tag and as the
                // remote folder name.
                String cpfCnpj = (empresa.getPessoaTipo().getCodigo() == 1 ? Biblioteca.somenteNumeros(empresa.getCpf()) : Biblioteca.somenteNumeros(empresa.getCnpj()));
                // Selects backups not yet mailed that have had fewer than three attempts. Because
                // envioEmailHit grows on every pass, each backup is tried at most three times.
                String sql = "FROM Backup WHERE envioEmail = '0' AND envioEmailHit < '3'";
                Query query = em.createQuery(sql);
                List<Backup> lista = query.getResultList();
                for (Backup bk : lista) {
                    // The address may hold several recipients separated by semicolons.
                    String para[] = emailEnvio.split(";");
                    String cc[] = null;
                    String cco[] = null;
                    String assunto = "CTiNFe [" + cpfCnpj  + "] - Backup do dia " + Biblioteca.formatoDataHora.format(bk.getData());
                    String msg = "Backup gerado de forma automática.";
                    List<File> listaAnexo = new ArrayList<>();
                    File file = new File(Config.DIRETORIO_DB_BACKUP + bk.getArquivo());
                    // If the file is missing, the mail is still sent, only without an attachment.
                    if (file.exists()) {
                        listaAnexo.add(file);
                    }
                    if (new Email().enviar(para, cc, cco, assunto, msg, listaAnexo)) {
                        bk.setEnvioEmail(1);
                    }
                    // The attempt counter rises whether or not the mail succeeded, while the sent
                    // flag is set only on success. The change is saved at once, before the upload
                    // starts.
                    bk.setEnvioEmailHit(bk.getEnvioEmailHit() + 1);
                    new BackupControle().Salvar(bk);
                    
                    // The upload runs for every selected backup, whatever the mail result. The
                    // company folder is created first when the BackupRemoto listing has no entry
                    // with that name.
                    FtpUtil ftp = new FtpUtil();
                    ftp.connect();
                    FTPFile listaArquivos[] = ftp.getConfigFTPFiles("BackupRemoto");
                    boolean dirExiste = false;
                    for(FTPFile ar : listaArquivos) {
                        if(ar.getName().equals(cpfCnpj)) {
                            dirExiste = true;
                        }
                    }
                    if(!dirExiste) {
                        ftp.makeDirectory(cpfCnpj);
                    }
                    String arquivoLocal = Config.DIRETORIO_DB_BACKUP + bk.getArquivo();
                    String arquivoRemoto = cpfCnpj + "/" + bk.getArquivo();
                    ftp.sendFTPFile(arquivoLocal, arquivoRemoto);
                    ftp.disconnectFTP();
                    // Waits ten seconds before handling the next backup.
                    Thread.sleep(10000);
                }
                this.fechaConexao();
            }
            
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Removes every Backup dated before seven days ago, taking the local file, then the remote
     * copy, then the row. For example, on the 15th the cutoff is the 8th, so a backup from the 7th
     * is removed and one from the 8th stays.
     */
    public void excluirBackup() {
        try {
            this.abreConexao();
            Date dataBase = DataUtil.addDia(new Date(), -7);
            
            // The cutoff is inserted into the query as a formatted date literal. Ascending code
            // order handles the oldest records first.
            String sql = "FROM Backup WHERE data < '" + Biblioteca.formatoDataBD.format(dataBase)  + "' ORDER BY codigo ASC";
            TypedQuery<Backup> query = em.createQuery(sql, Backup.class);
            List<Backup> lista = query.getResultList();
            for(Backup bk : lista) {
                File file = new File(Config.DIRETORIO_DB_BACKUP + bk.getArquivo());
                if(file.exists()) {
                    file.delete();
                }
                FtpUtil ftp = new FtpUtil();
                ftp.connect();
                String cpfCnpj = (SessaoUsuario.empresa.getPessoaTipo().getCodigo() == 1 ? SessaoUsuario.empresa.getCpf() : SessaoUsuario.empresa.getCnpj());
                cpfCnpj = Biblioteca.somenteNumeros(cpfCnpj);
                String urlArquivo = "BackupRemoto/" + cpfCnpj + "/" + bk.getArquivo();
                ftp.deleteFTPFile(urlArquivo);
                ftp.disconnectFTP();
                // Each row is removed and flushed on its own, after its files are gone.
                em.remove(bk);
                em.flush();
            }
            
            this.fechaConexao();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
