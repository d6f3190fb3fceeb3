/*
 * Tests the daily backup routine against the real database and backup folder. The stored
 * last-backup date is set to yesterday so that Principal.rotinaBackup runs. The test then checks
 * for a zip holding a non-empty .FBK entry, exactly one pending Backup row for that file, and that
 * today's date is now stored. A second call on the same day must add no file. The finally block
 * restores the old date and removes the rows and both copies of the zip. The static helpers are
 * also used by BackupEnvioTest.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

import main.Principal;

import modelo.Backup;

import util.BackupDbUtil;
import util.Biblioteca;
import util.Config;
import util.DataUtil;
import util.JPAUtil;

class BackupControleTest {

    @Test
    void rotinaDiariaGeraZipEGravaLinha() throws Exception {
        OpcoesControle opcoes = new OpcoesControle();
        Date dataAnterior = opcoes.dadosOpcoesSistema().getDataBackup();
        // The test relies on a stored date before today making the routine treat a backup as due.
        opcoes.SalvarDataBackup(DataUtil.addDia(new Date(), -1));
        File zip = null;
        try {
            Principal.rotinaBackup();

            // The expected path is rebuilt from BackupDbUtil.getArquivoZip(), so it must give the
            // same name the routine just wrote.
            zip = new File(Config.DIRETORIO_DB_BACKUP + BackupDbUtil.getArquivoZip());
            try (ZipFile arquivo = new ZipFile(zip)) {
                // Only the first entry of the archive is inspected.
                ZipEntry fbk = arquivo.entries().nextElement();
                assertTrue(fbk.getName().endsWith(".FBK"));
                assertTrue(fbk.getSize() > 0);
            }
            List<Backup> linhas = backups(zip.getName());
            assertEquals(1, linhas.size());
            // 0 marks the backup as not yet mailed; BackupEnvioTest expects 1 after sending.
            assertEquals(0, linhas.get(0).getEnvioEmail().intValue());
            // Both dates are formatted before comparing, so only the day counts and the time of
            // day is ignored.
            assertEquals(Biblioteca.formatoDataBD.format(new Date()), Biblioteca.formatoDataBD.format(opcoes.dadosOpcoesSistema().getDataBackup()));

            // The same day does not make a second backup.
            int arquivos = new File(Config.DIRETORIO_DB_BACKUP).list().length;
            Principal.rotinaBackup();
            assertEquals(arquivos, new File(Config.DIRETORIO_DB_BACKUP).list().length);
        } finally {
            // Runs even when an assertion fails, so the stored backup date is always put back.
            opcoes.SalvarDataBackup(dataAnterior);
            if (zip != null) {
                for (Backup b : backups(zip.getName())) {
                    excluir(b);
                }
                zip.delete();
                // Also removes the copy the routine leaves in the user's documents folder.
                new File(Config.DIRETORIO_USUARIO_DOCUMENTOS + "Backup-AcmeSoft" + Config.FILE_SEPARADOR + zip.getName()).delete();
            }
        }
    }

    /**
     * Each call opens its own EntityManager and closes it after getResultList, so the returned
     * list is already fully read.
     */
    static List<Backup> backups(String arquivo) throws Exception {
        JPAUtil jpa = new JPAUtil();
        EntityManager em = jpa.conectar();
        List<Backup> lista = em.createQuery("FROM Backup WHERE arquivo = :arquivo", Backup.class).setParameter("arquivo", arquivo).getResultList();
        jpa.desconectar();
        return lista;
    }

    static void excluir(Backup b) throws Exception {
        JPAUtil jpa = new JPAUtil();
        EntityManager em = jpa.conectar();
        // The entity is looked up again in this new context because remove only accepts a managed
        // instance, and the one passed in came from another EntityManager.
        em.remove(em.find(Backup.class, b.getCodigo()));
        jpa.desconectar();
    }
}
